/*
 * Shows a finished test as one block of text: the score, a pass note for the full test, and each
 * question with the user's answer and the right one. Everything comes from the starting Intent;
 * nothing is read from the database.
 */
package com.mimevel.dl.dmv.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mimevel.dl.dmv.R;
import com.mimevel.dl.dmv.model.Question;

import java.util.ArrayList;

public class TestResultReviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_result_review);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_previous_24dp);
        // The navigation icon closes this screen and returns to whatever started it.
        toolbar.setNavigationOnClickListener(view -> finish());

        // TestActivity sends the questions with the user's answers, the score and the test type.
        Intent intent = getIntent();
        // The starting Intent must carry BUNDLE with items, or reading them throws.
        @SuppressWarnings("unchecked")
        ArrayList<Question> items = (ArrayList<Question>) intent.getBundleExtra("BUNDLE").getSerializable("items");
        int score = intent.getIntExtra("SCORE", 0);

        // The score is shown out of the number of questions received, for example 2/12.
        StringBuilder review = new StringBuilder("Your score is " + score + "/" + items.size());
        // Only the full test (14) has a pass mark.
        if (intent.getIntExtra("TYPE2", 0) == 14) {
            // With score 2 and a pass score of 10 the header becomes "Your score is 2/12: not
            // passed (10 to pass)".
            int passScore = getResources().getInteger(R.integer.TEST_PASS_SCORE);
            review.append(score >= passScore ? ": passed" : ": not passed (" + passScore + " to pass)");
        }
        for (int i = 0; i < items.size(); i++) {
            Question q = items.get(i);
            // Questions are numbered from 1, and an empty mUserAnswer is shown as not answered.
            review.append("\n\nQ").append(i + 1).append(". ").append(q.mQuestion)
                    .append("\nYour answer: ").append(q.mUserAnswer.equals("") ? "not answered" : q.mUserAnswer)
                    .append("\nRight answer: ").append(q.mAnswer);
        }
        TextView reviewText = findViewById(R.id.reviewText);
        reviewText.setText(review);
    }
}

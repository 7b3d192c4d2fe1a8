/*
 * Builds the home screen and wires each button to start another screen with the extras that screen
 * reads.
 */
package com.mimevel.dl.dmv.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mimevel.dl.dmv.R;

/** The home screen: one button for each way the other screens are opened. */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));

        onClickStart(R.id.button_practice, new Intent(this, AnswerQuestionPracticeActivity.class));
        // TYPE2 picks the test: 14 gives 4 sign and 8 knowledge questions, 11 gives 5 sign
        // questions and 10 gives 5 knowledge questions, as TestActivityTest checks.
        onClickStart(R.id.button_test, new Intent(this, TestActivity.class).putExtra("TYPE2", 14));
        onClickStart(R.id.button_sign_quiz, new Intent(this, TestActivity.class).putExtra("TYPE2", 11));
        onClickStart(R.id.button_knowledge_quiz, new Intent(this, TestActivity.class).putExtra("TYPE2", 10));
        // One button per traffic-sign category in the question bank, each opening at its first sign.
        int[] signButtons = {R.id.button_signs_1, R.id.button_signs_2, R.id.button_signs_3};
        // Button i opens category i + 1, so categories are numbered from 1.
        for (int i = 0; i < signButtons.length; i++) {
            onClickStart(signButtons[i], new Intent(this, TrafficSignShowActivity.class)
                    .putExtra("from", "list").putExtra("category", i + 1).putExtra("position", 0));
        }
    }

    private void onClickStart(int buttonId, Intent intent) {
        // Each Intent is built once in onCreate and reused on every click of its button.
        findViewById(buttonId).setOnClickListener(view -> startActivity(intent));
    }
}

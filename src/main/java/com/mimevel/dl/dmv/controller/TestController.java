/*
 * Draws one random test from the test_question table and scores it in memory. The constructor runs
 * two queries, sign questions first and knowledge questions after, so sign questions always come
 * before knowledge questions in mTest. The screens write each choice into a Question's
 * mUserAnswer, and getUnAnswered and getScore then count over mTest.
 */
package com.mimevel.dl.dmv.controller;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mimevel.dl.dmv.R;
import com.mimevel.dl.dmv.model.Question;

import java.util.ArrayList;

public class TestController {

    public ArrayList<Question> mTest = new ArrayList<Question>();
    public int mSignSize;
    public int mKnowledgeSize;

    /** Picks signSize distinct random sign questions, then knowledgeSize knowledge questions. */
    public TestController(int signSize, int knowledgeSize, Context context) {
        mSignSize = signSize;
        mKnowledgeSize = knowledgeSize;
        // The database name and version come from resources, the same values the other screens
        // pass to their controllers.
        SQLiteDatabase db = new DatabaseHelper(context, context.getString(R.string.DATABASE_NAME),
                context.getResources().getInteger(R.integer.DATABASE_VERSION)).getReadableDatabase();
        pick(db, "sign", signSize);
        pick(db, "knowledge", knowledgeSize);
    }

    private void pick(SQLiteDatabase db, String kind, int size) {
        // RANDOM() with LIMIT gives distinct rows of one kind; when fewer rows of that kind exist
        // than size, the test gets fewer questions.
        try (Cursor c = db.rawQuery("SELECT * FROM test_question WHERE kind = ? ORDER BY RANDOM() LIMIT ?",
                new String[]{kind, String.valueOf(size)})) {
            while (c.moveToNext()) {
                Question q = new Question();
                q.mId = c.getInt(c.getColumnIndexOrThrow("id"));
                q.mQuestion = c.getString(c.getColumnIndexOrThrow("question"));
                q.mImage = c.getString(c.getColumnIndexOrThrow("image"));
                // Exactly three choice columns are read, choice0 to choice2.
                for (int i = 0; i < 3; i++) {
                    q.mChoices.add(c.getString(c.getColumnIndexOrThrow("choice" + i)));
                }
                // The answer column holds the index of the right choice, so answer 2 makes mAnswer
                // the text of choice2.
                q.mAnswer = q.mChoices.get(c.getInt(c.getColumnIndexOrThrow("answer")));
                mTest.add(q);
            }
        }
    }

    public int getUnAnswered() {
        int count = 0;
        for (Question q : mTest) {
            // Counts questions whose mUserAnswer still holds its initial empty string.
            if (q.mUserAnswer.equals("")) {
                count++;
            }
        }
        return count;
    }

    public int getScore() {
        int score = 0;
        for (Question q : mTest) {
            // A question scores when the chosen text equals the right choice's text; questions
            // left unanswered hold "" and so do not match a non-empty answer.
            if (q.mUserAnswer.equals(q.mAnswer)) {
                score++;
            }
        }
        return score;
    }
}

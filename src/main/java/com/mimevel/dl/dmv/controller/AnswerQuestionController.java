/*
 * Reads practice questions from one table of the question bank and turns each row into an
 * AnswerQuestion. Every public lookup builds a query that yields at most one useful row and hands
 * it to first, which maps the columns. Next and previous run a second query when the first finds
 * nothing, so stepping past either end wraps around. Each call opens the database through this
 * controller's DatabaseHelper, which builds the bank on first use.
 */
package com.mimevel.dl.dmv.controller;

import android.content.Context;
import android.database.Cursor;

import com.mimevel.dl.dmv.model.AnswerQuestion;

import java.util.ArrayList;

public class AnswerQuestionController {

    private final DatabaseHelper mHelper;
    private final String mTable;

    public AnswerQuestionController(Context context, String dbName, String table, int dbVersion) {
        mHelper = new DatabaseHelper(context, dbName, dbVersion);
        mTable = table;
    }

    public AnswerQuestion getRandomQuestion() {
        // SQLite picks the row, so repeated calls may return the same question; the result is null
        // only when the table is empty.
        return first("SELECT * FROM " + mTable + " ORDER BY RANDOM() LIMIT 1");
    }

    public AnswerQuestion getQuestionById(int id) {
        // Null when no row has this id.
        return first("SELECT * FROM " + mTable + " WHERE id = ?", String.valueOf(id));
    }

    /** The question after currentId in id order; after the last one, the first. */
    public AnswerQuestion getNextQuestion(int currentId) {
        // With lowest id 1 and highest id 6 and currentId 6, no id is greater, so q is null and
        // the fallback query returns id 1.
        AnswerQuestion q = first("SELECT * FROM " + mTable + " WHERE id > ? ORDER BY id LIMIT 1",
                String.valueOf(currentId));
        return q != null ? q : first("SELECT * FROM " + mTable + " ORDER BY id LIMIT 1");
    }

    /** The question before currentId in id order; before the first one, the last. */
    public AnswerQuestion getPreviousQuestion(int currentId) {
        // Mirrors getNextQuestion: with currentId 1 nothing is smaller, so the fallback returns
        // the highest id, 6.
        AnswerQuestion q = first("SELECT * FROM " + mTable + " WHERE id < ? ORDER BY id DESC LIMIT 1",
                String.valueOf(currentId));
        return q != null ? q : first("SELECT * FROM " + mTable + " ORDER BY id DESC LIMIT 1");
    }

    /**
     * Maps the first row of the result and ignores any later rows; returns null when there is
     * none. The cursor is closed on both paths, and a missing column makes getColumnIndexOrThrow
     * throw rather than read a wrong index.
     */
    private AnswerQuestion first(String sql, String... args) {
        try (Cursor c = mHelper.getReadableDatabase().rawQuery(sql, args)) {
            if (!c.moveToFirst()) {
                return null;
            }
            AnswerQuestion q = new AnswerQuestion();
            q.mId = c.getInt(c.getColumnIndexOrThrow("id"));
            q.mTitle = c.getString(c.getColumnIndexOrThrow("title"));
            q.mSection = c.getInt(c.getColumnIndexOrThrow("section"));
            // Each image and answer column holds one value, so each list ends with zero or one
            // entry; a null or empty column leaves the list empty.
            addIfPresent(q.mImagesInTitle, c.getString(c.getColumnIndexOrThrow("image_in_title")));
            addIfPresent(q.mImagesInAnswer, c.getString(c.getColumnIndexOrThrow("image_in_answer")));
            addIfPresent(q.mAnswers, c.getString(c.getColumnIndexOrThrow("answer")));
            return q;
        }
    }

    private static void addIfPresent(ArrayList<String> list, String value) {
        if (value != null && value.length() > 0) {
            list.add(value);
        }
    }
}

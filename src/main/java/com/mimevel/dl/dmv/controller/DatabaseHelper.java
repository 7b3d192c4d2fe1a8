/*
 * Builds the SQLite question bank from a SQL script in the app's assets, reading the whole file
 * and running it one statement at a time. SQLiteOpenHelper calls onCreate on first open and
 * onUpgrade when the stored version differs, and both paths run the same script.
 */
package com.mimevel.dl.dmv.controller;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Opens the question bank. On creation, and on a version change, it runs the SQL file in the
 * assets, which drops, creates and fills every table.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String SQL_FILE = "dmv.sql";
    private final Context mContext;

    public DatabaseHelper(Context context, String dbName, int dbVersion) {
        super(context, dbName, null, dbVersion);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (InputStream in = mContext.getAssets().open(SQL_FILE)) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // file as one token.
            String sql = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // Each statement ends with a semicolon at the end of a line.
            for (String statement : sql.split(";\\s*\\n")) {
                // Skips blank pieces, such as what follows the last semicolon, because execSQL
                // runs one statement per call.
                if (statement.trim().length() > 0) {
                    db.execSQL(statement);
                }
            }
        } catch (IOException e) {
            // A missing or unreadable script becomes an unchecked error, so opening the database
            // fails rather than leaving it empty.
            throw new IllegalStateException("cannot read " + SQL_FILE, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Rerunning the script rebuilds every table, so rows from the older version are not kept.
        onCreate(db);
    }
}

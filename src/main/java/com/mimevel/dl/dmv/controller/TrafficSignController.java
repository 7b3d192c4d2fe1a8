/*
 * Reads traffic signs from the table named in string resources, either a whole category or one
 * sign by id. Both lookups go through query, which binds one integer parameter and maps every
 * matching row to a TrafficSign.
 */
package com.mimevel.dl.dmv.controller;

import android.content.Context;
import android.database.Cursor;

import com.mimevel.dl.dmv.R;
import com.mimevel.dl.dmv.model.TrafficSign;

import java.util.ArrayList;

public class TrafficSignController {

    private final DatabaseHelper mHelper;
    private final String mTable;

    public TrafficSignController(Context context, String dbName, int dbVersion) {
        mHelper = new DatabaseHelper(context, dbName, dbVersion);
        // The table name comes from resources, not from the caller.
        mTable = context.getString(R.string.TRAFFIC_SIGN_TABLE);
    }

    /** The category's signs in id order, so that a position always names the same sign. */
    public ArrayList<TrafficSign> getTrafficSignByCategory(int category) {
        // Ordering by id means a position in the list always names the same sign.
        return query("SELECT * FROM " + mTable + " WHERE category = ? ORDER BY id", category);
    }

    /** The sign with this id, or null when there is none. */
    public TrafficSign find(int id) {
        ArrayList<TrafficSign> signs = query("SELECT * FROM " + mTable + " WHERE id = ?", id);
        // When several rows match, the first row returned is taken.
        return signs.isEmpty() ? null : signs.get(0);
    }

    /**
     * rawQuery takes only String arguments, so the int is passed as its decimal text. Returns an
     * empty list, never null, when nothing matches.
     */
    private ArrayList<TrafficSign> query(String sql, int arg) {
        ArrayList<TrafficSign> signs = new ArrayList<TrafficSign>();
        try (Cursor c = mHelper.getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(arg)})) {
            while (c.moveToNext()) {
                TrafficSign ts = new TrafficSign();
                ts.mId = c.getInt(c.getColumnIndexOrThrow("id"));
                ts.mCategory = c.getInt(c.getColumnIndexOrThrow("category"));
                ts.mName = c.getString(c.getColumnIndexOrThrow("name"));
                ts.mExplanation = c.getString(c.getColumnIndexOrThrow("explanation"));
                ts.mImage = c.getString(c.getColumnIndexOrThrow("image"));
                signs.add(ts);
            }
        }
        return signs;
    }
}

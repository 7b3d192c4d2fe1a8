/*
 * Looks up a driver's-manual section title by its number in the manual_section table, opening the
 * question bank through its own DatabaseHelper.
 */
package com.mimevel.dl.dmv.controller;

import android.content.Context;
import android.database.Cursor;

public class ManualSectionController {

    private final DatabaseHelper mHelper;

    public ManualSectionController(Context context, String dbName, int dbVersion) {
        mHelper = new DatabaseHelper(context, dbName, dbVersion);
    }

    /** The title of the driver's-manual section, or "" when there is none with that number. */
    public String find(int section) {
        try (Cursor c = mHelper.getReadableDatabase().rawQuery(
                "SELECT title FROM manual_section WHERE id = ?", new String[]{String.valueOf(section)})) {
            // Column 0 is the only one selected; the cursor is closed on either return.
            return c.moveToFirst() ? c.getString(0) : "";
        }
    }
}

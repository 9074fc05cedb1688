/*
 * Keeps scan history in one SQLite table with an id, a type label and the labelled text. Callers
 * add rows through insert and read them through getData, which matches the text exactly, or
 * through getAll. Each read returns an open Cursor that the caller must close. Because SQLite
 * fills an integer primary key that is left out, getAll's id order follows the order of insertion.
 */
package com.syderix.firebase.appdron.apps.mlkit.java;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The scan history: one row per saved result, its type label and its labelled text.
 */
public class DBHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "history.db";
    public static final String TABLE_NAME = "history";

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE_NAME + " (id integer primary key, type text, data text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean insert(String type, String text) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("data", text);
        // SQLiteDatabase.insert returns -1 when the row could not be written, so false means
        // nothing was stored. Repeated texts give separate rows, since data has no unique
        // constraint.
        return getWritableDatabase().insert(TABLE_NAME, null, values) != -1;
    }

    /** Rows whose text is exactly the given text. */
    public Cursor getData(String text) {
        // The text is bound as a query argument, so quotes or other SQL characters in a scanned
        // result need no escaping.
        return getReadableDatabase().rawQuery("select * from " + TABLE_NAME + " where data = ?", new String[]{text});
    }

    /** Every row, oldest first. */
    public Cursor getAll() {
        return getReadableDatabase().rawQuery("select * from " + TABLE_NAME + " order by id", null);
    }
}

/*
 * Keeps two SQLite tables in qrscan.db, one of scan history and one of created codes. Each row is
 * inserted through a ContentValues, read back in id order as a Cursor, and deleted either by its
 * date string or all at once. Readers take columns by index, so the column order in onCreate must
 * not change.
 */
package com.obmeren.qrscan.barcodescan.reader.generator.free.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Scan history and created codes. Both lists read their cursors by column index, so the column
 * order below is part of the contract; rows are keyed by their date string.
 */
public class Databasehandlerclass extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "qrscan.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_HISTORY = "history";
    private static final String TABLE_CREATE = "created";

    public Databasehandlerclass(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // History columns by index: id 0, type 1, data 2, data1 to data4 at 3 to 6, image 7, date
        // 8, dimage 9; id grows with each insert, which the id ordering below relies on.
        db.execSQL("CREATE TABLE " + TABLE_HISTORY + " (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, data TEXT,"
                + " data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT, image BLOB, date TEXT, dimage INTEGER)");
        // Created columns by index: id 0, title 1, type 2, data 3, image 4, date 5, dimage 6;
        // CreateTest reads getString(1) to getString(3) and getBlob(4) by these positions.
        db.execSQL("CREATE TABLE " + TABLE_CREATE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, type TEXT,"
                + " data TEXT, image BLOB, date TEXT, dimage INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping both tables loses every stored scan and created code; with DATABASE_VERSION at
        // 1 this only runs once that constant is raised.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HISTORY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CREATE);
        onCreate(db);
    }

    public void addhistorydata(String type, String data, String data1, String data2, String data3, String data4,
                               byte[] image, String date, int dimage) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("data", data);
        values.put("data1", data1);
        values.put("data2", data2);
        values.put("data3", data3);
        values.put("data4", data4);
        values.put("image", image);
        values.put("date", date);
        values.put("dimage", dimage);
        getWritableDatabase().insert(TABLE_HISTORY, null, values);
    }

    /**
     * Oldest first; the list reads it from the last row back, so it shows the newest first.
     */
    public Cursor get_all_Hdata() {
        // The caller owns the returned cursor and must close it, as the tests do with
        // try-with-resources.
        return getReadableDatabase().query(TABLE_HISTORY, null, null, null, null, null, "id");
    }

    public void removeSingleHistory(String date) {
        // Deletes every history row whose date string equals the argument, so two rows saved under
        // the same string go together.
        getWritableDatabase().delete(TABLE_HISTORY, "date = ?", new String[]{date});
    }

    public void deletealldata() {
        // Clears only the history table; created codes stay.
        getWritableDatabase().delete(TABLE_HISTORY, null, null);
    }

    public void adddata_create(String title, String type, String data, byte[] image, String date, int dimage) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("type", type);
        values.put("data", data);
        values.put("image", image);
        values.put("date", date);
        values.put("dimage", dimage);
        getWritableDatabase().insert(TABLE_CREATE, null, values);
    }

    public Cursor get_all_generate_data() {
        // Sorted by id, so moveToLast lands on the newest creation, which CreateTest uses right
        // after tapping Next.
        return getReadableDatabase().query(TABLE_CREATE, null, null, null, null, null, "id");
    }

    public void removeSingleCreateData(String date) {
        // Like removeSingleHistory, this removes every created row sharing that date string.
        getWritableDatabase().delete(TABLE_CREATE, "date = ?", new String[]{date});
    }

    public void deleteallCreatedata() {
        // Clears only created codes; scan history stays.
        getWritableDatabase().delete(TABLE_CREATE, null, null);
    }
}

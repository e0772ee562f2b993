package com.gallemex.pricecomparisonforamazonsellers.history;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gallemex.pricecomparisonforamazonsellers.Activities.BarcodeScannerActivity;

/**
 * Stores every scan and keyword search in the table scanHistory.
 */
public class HistoryDatabase extends SQLiteOpenHelper {
    private static final String databaseName = "scanHistory.db";
    private static final int databaseVersion = 1;
    private final BarcodeScannerActivity activity;

    public HistoryDatabase(BarcodeScannerActivity activity) {
        super(activity, databaseName, null, databaseVersion);
        this.activity = activity;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE scanHistory (_id INTEGER PRIMARY KEY AUTOINCREMENT, format TEXT, code TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores a row and hands the activity a fresh history cursor, so that swapping it into the
     * adapter shows the new row.
     */
    public void insertScan(String format, String code) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("format", format);
        values.put("code", code);
        db.insert("scanHistory", null, values);
        activity.setHistoryCursor(db.rawQuery("SELECT  * FROM scanHistory", null));
    }
}

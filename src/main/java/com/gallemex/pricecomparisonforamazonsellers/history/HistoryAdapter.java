/*
 * Binds a cursor over the scan history to the platform's two-line list item: the row's code column
 * goes on the upper line and its format column on the lower. Columns are looked up by name on
 * every bind, so a cursor lacking either column makes binding throw.
 */
package com.gallemex.pricecomparisonforamazonsellers.history;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

/**
 * Shows each history row: the scanned code or keyword, and below it the barcode format.
 */
public class HistoryAdapter extends CursorAdapter {

    public HistoryAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the list adds the returned row itself.
        return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view.findViewById(android.R.id.text1)).setText(cursor.getString(cursor.getColumnIndexOrThrow("code")));
        ((TextView) view.findViewById(android.R.id.text2)).setText(cursor.getString(cursor.getColumnIndexOrThrow("format")));
    }
}

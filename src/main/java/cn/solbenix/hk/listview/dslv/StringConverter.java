/*
 * Single-method hook for turning the current cursor row into text.
 */
package cn.solbenix.hk.listview.dslv;

import android.database.Cursor;

/**
 * Turns a cursor row into text for SimpleDragSortCursorAdapter.convertToString.
 */
public interface StringConverter {
    CharSequence convert(Cursor cursor);
}

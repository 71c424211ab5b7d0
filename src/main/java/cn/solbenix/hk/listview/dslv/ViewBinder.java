/*
 * Single-method hook, called with one view and the cursor column it should show.
 */
package cn.solbenix.hk.listview.dslv;

import android.database.Cursor;
import android.view.View;

/**
 * Binds one cursor column to a row's view for SimpleDragSortCursorAdapter; returns true if it did.
 */
public interface ViewBinder {
    boolean setViewValue(View view, Cursor cursor, int columnIndex);
}

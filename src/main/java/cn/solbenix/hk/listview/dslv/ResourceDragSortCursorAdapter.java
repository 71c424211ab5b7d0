package cn.solbenix.hk.listview.dslv;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * An implementation of DragSortCursorAdapter that inflates views from layout
 * resources.
 */
public abstract class ResourceDragSortCursorAdapter extends DragSortCursorAdapter {

    /**
     * Layout resource of the list item views.
     */
    private int layoutId;

    /**
     * Layout resource of the drop-down views.
     */
    private int dropDownLayoutId;

    /**
     * Layout inflater.
     */
    private LayoutInflater inflater;

    /**
     * Rows and drop-down views are both inflated from layout.
     */
    protected ResourceDragSortCursorAdapter(Context context, int layout) {
        layoutId = dropDownLayoutId = layout;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        // With attachToRoot false, the parent only supplies layout params. The caller adds the
        // view.
        return inflater.inflate(dropDownLayoutId, parent, false);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Rows are inflated from layoutId, not attached to the parent.
        return inflater.inflate(layoutId, parent, false);
    }
}

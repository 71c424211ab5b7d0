package cn.solbenix.hk.listview.dslv;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * An implementation of ResourceDragSortCursorAdapter that binds cursor columns
 * to TextViews and ImageViews.
 * 
 */
public class SimpleDragSortCursorAdapter extends ResourceDragSortCursorAdapter {

    private int stringColumnIndex = -1;
    private ViewBinder viewBinder;
    private StringConverter stringConverter;

    protected int[] viewIds;
    protected int[] columnIndices;
    String[] columnNames;

    /**
     * Column from[i] is bound to the view with id to[i]. Set a cursor with changeCursor or
     * swapCursor.
     */
    public SimpleDragSortCursorAdapter(Context context, int layout, String[] from, int[] to) {
        super(context, layout);
        columnNames = from;
        viewIds = to;
    }

    /**
     * Resolves column names to indices once per cursor. getColumnIndexOrThrow throws
     * IllegalArgumentException for a missing column. The array is reused when its length matches,
     * and a null cursor clears it.
     */
    private void resolveColumns(Cursor c, String[] columnNames) {
        if (c != null) {
            int count = columnNames.length;

            if (columnIndices == null || columnIndices.length != count) {
                columnIndices = new int[count];
            }

            for (int i = 0; i < count; i++) {
                columnIndices[i] = c.getColumnIndexOrThrow(columnNames[i]);
            }
        } else {
            columnIndices = null;
        }
    }

    /**
     * Called by bindView() to set the image for an ImageView if there is no
     * ViewBinder or the ViewBinder did not bind the view. The value is used as
     * a resource id or, if it is not a number, as a Uri.
     * 
     * @param v
     *            A ImageView to receive an image.
     * @param value
     *            A string representing an image resource id or a Uri.
     */
    public void setImageValue(final ImageView v, String value) {
        // A value that parses as an int is used as a resource id. Otherwise it is parsed as a Uri.
        try {
            v.setImageResource(Integer.parseInt(value));
        } catch (NumberFormatException nfe) {
            v.setImageURI(Uri.parse(value));
        }
    }

    /**
     * Called by bindView() to set the text for a TextView if there is no
     * ViewBinder or the ViewBinder did not bind the view.
     * 
     * @param tv
     *            A TextView to receive text.
     * @param value
     *            The text to display.
     */
    public void setTextValue(final TextView tv, String value) {
        tv.setText(value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Fields are copied to locals for the loop. columnIndices runs parallel to viewIds.
        final ViewBinder binder = viewBinder;
        final int count = viewIds.length;
        final int columnIdxs[] = columnIndices;
        final int viewIds[] = this.viewIds;
        View v;

        for (int i = 0; i < count; i++) {
            v = view.findViewById(viewIds[i]);
            // Ids with no view in this row are skipped.
            if (v != null) {
                boolean bound = false;

                if (binder != null) {
                    bound = binder.setViewValue(v, cursor, columnIdxs[i]);
                }

                // The default binding applies only when no binder handled the view. A null column
                // becomes "".
                if (!bound) {
                    String text = cursor.getString(columnIdxs[i]);
                    if (text == null) {
                        text = "";
                    }

                    if (v instanceof TextView) {
                        setTextValue((TextView)v, text);
                    } else if (v instanceof ImageView) {
                        setImageValue((ImageView)v, text);
                    } else {
                        // Only TextView and ImageView are bound by default. Any other view type
                        // throws.
                        throw new IllegalStateException(v.getClass().getName()
                                + " is not a "
                                + " view that can be bounds by this SimpleCursorAdapter");
                    }
                }
            }
        }
    }

    /**
     * Overrides CursorAdapter. Uses either the {@link StringConverter} object
     * (if provided), the String stored in the column pointed to by
     * stringColumnIndex (if provided) or super.convertToString.
     */
    @Override
    public CharSequence convertToString(Cursor cursor) {
        // Order of use: the converter, then the column when stringColumnIndex is 0 or more, then
        // CursorAdapter's default.
        return stringConverter != null ? stringConverter.convert(cursor) : stringColumnIndex > -1 ? cursor
                .getString(stringColumnIndex) : super.convertToString(cursor);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Cursor swapCursor(Cursor c) {
        // Columns are resolved before the swap, so the indices fit the new cursor before the
        // adapter is told about it.
        resolveColumns(c, columnNames);
        return super.swapCursor(c);
    }

}

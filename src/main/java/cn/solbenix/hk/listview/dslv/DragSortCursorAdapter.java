package cn.solbenix.hk.listview.dslv;

import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Abstract Cursor adapter for drag-sortable lists. Implements the methods of
 * {@link DragSortListener}: {@link #removeItem(int)} and
 * {@link #moveItem(int, int)}. These methods handle mapping from ListView
 * positions to Cursor positions.
 * 
 * Positional methods ( {@link #getItem(int) getItem()},
 * {@link #getItemId(int) getItemId()}, {@link #getView(int, View, ViewGroup)
 * getView()}, {@link #getDropDownView(int, View, ViewGroup) getDropDownView()}
 * ) are called by the inherited CursorAdapter unaware of the position mapping,
 * so we adjust the requested position.
 */
public abstract class DragSortCursorAdapter extends CursorAdapter implements DragSortListener {

    /**
     * stores a mappings from ListView positions to Cursor positions. Note: only
     * 1 of each ListView position (key) allowed.
     */
    private SparseIntArray mapping;

    /**
     * Cursor positions of the items that have been removed.
     * 
     * Only 1 of each Cursor position allowed.
     */
    private ArrayList<Integer> cursorPositions;

    /**
     * Passes in null for Cursor, subclass uses changeCursor or swapCursor to
     * set.
     */
    protected DragSortCursorAdapter() {
        // There is no context or cursor yet. Subclasses set the cursor later.
        super(null, null);

        mapping = new SparseIntArray();
        cursorPositions = new ArrayList<Integer>();
    }

    /**
     * Does nothing. Overrides {@link DragSortListener#drag(int, int)}
     */
    @Override
    public void drag(int from, int to) {
        // do nothing!
    }

    /**
     * Clear mapping from ListView positions to Cursor positions. Always call
     * this when the Cursor changes.
     */
    private void clearMappings() {
        mapping.clear();
        cursorPositions.clear();
    }

    /**
     * ListView positions that have been removed before either are equal to
     * corresponding Cursor positions or the Cursor position has changed on a
     * requery. Clear these mappings so they don't interfere.
     */
    private void removeIdentityMappings() {
        // Keys are collected first and deleted afterwards, because deleting during the scan would
        // shift the SparseIntArray indexes.
        ArrayList<Integer> removes = new ArrayList<Integer>();

        int size = mapping.size();
        for (int i = 0; i < size; i++) {
            if (mapping.keyAt(i) == mapping.valueAt(i)) {
                removes.add(mapping.keyAt(i));
            }
        }

        int r = removes.size();
        for (int i = 0; i < r; i++) {
            mapping.delete(removes.get(i));
        }
    }

    /**
     * Hides the item at the given ListView position and notifies
     * DataSetChanged.
     */
    @Override
    public void removeItem(int which) {
        // A position with no entry maps to itself.
        int curPos = mapping.get(which, which);
        if (!cursorPositions.contains(curPos)) {
            cursorPositions.add(curPos);
        }

        Integer newPos;
        // curPos is already in cursorPositions here, so count is the new, smaller list size.
        int count = getCount();
        // Each later position takes the cursor position of the one after it. E.g. with 5 rows,
        // removing 1 gives 1→2, 2→3, 3→4, and rows show cursor 0, 2, 3, 4.
        for (int i = which; i < count; i++) {
            newPos = mapping.get(i + 1, i + 1);
            mapping.put(i, newPos);
        }
        // Drops the key one past the new end.
        mapping.delete(count);

        // Identity entries are stripped so the mapping keeps only real differences.
        removeIdentityMappings();

        notifyDataSetChanged();
    }

    /**
     * Moves an item from one ListView position to another.
     */
    @Override
    public void moveItem(int from, int to) {
        if (from != to) {
            int cpos = mapping.get(from, from);
            // Items between from and to shift one step toward from. E.g. moving 0 to 2 maps 0→1,
            // 1→2, then 2→0.
            int inc = (from > to) ? -1 : 1;

            Integer newpos;
            for (int i = from; i != to; i += inc) {
                newpos = mapping.get(i + inc, i + inc);
                mapping.put(i, newpos);
            }

            mapping.put(to, cpos);

            removeIdentityMappings();

            notifyDataSetChanged();
        }
    }

    /*
     * =============== What follows below are those ListAdapter methods that
     * use mapped positions ====================
     */

    /**
     * Refresh the list of cursor positions too.
     */
    @Override
    public void changeCursor(Cursor cursor) {
        super.changeCursor(cursor);
        // Old mappings refer to the previous cursor, so they are cleared after the swap.
        clearMappings();
    }

    @Override
    public int getCount() {
        // Removed rows stay in the cursor and are only subtracted from the count.
        return super.getCount() - cursorPositions.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The list position is translated to a cursor position before CursorAdapter sees it. The
        // same holds for getItem, getItemId and getView.
        return super.getDropDownView(mapping.get(position, position), convertView, parent);
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(mapping.get(position, position));
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(mapping.get(position, position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(mapping.get(position, position), convertView, parent);
    }

    /**
     * Resets cursor positions mapping, too.
     */
    @Override
    public Cursor swapCursor(Cursor newCursor) {
        Cursor old = super.swapCursor(newCursor);
        // Mappings are cleared whenever the cursor is replaced, as in changeCursor.
        clearMappings();
        return old;
    }
}

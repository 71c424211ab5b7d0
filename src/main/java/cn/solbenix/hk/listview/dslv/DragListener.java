/*
 * Single-method callback that DragSortListView calls once per completed drop.
 */
package cn.solbenix.hk.listview.dslv;

/**
 * Told, when a dragged row is dropped, that the row at from now belongs at to.
 */
public interface DragListener {
    void onMove(int from, int to);
}

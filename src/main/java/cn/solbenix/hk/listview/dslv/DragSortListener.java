/*
 * Plain callback interface whose methods return nothing, so callers get no answer back from a
 * drag, a removal or a move.
 */
package cn.solbenix.hk.listview.dslv;

/**
 * What a drag-sort adapter is told: a row hovering over another, a row removed, a row moved.
 */
public interface DragSortListener {
    void drag(int from, int to);

    void removeItem(int which);

    void moveItem(int from, int to);
}

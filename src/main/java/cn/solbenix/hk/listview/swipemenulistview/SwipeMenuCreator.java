/*
 * Callback that the adapter calls every time a row's view is built.
 */
package cn.solbenix.hk.listview.swipemenulistview;

/**
 * Fills the swipe menu of the row at position.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu, int position);
}

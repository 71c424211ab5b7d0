/*
 * Callback that SwipeMenuListView calls after a button tap, just before that row slides closed.
 */
package cn.solbenix.hk.listview.swipemenulistview;

/**
 * Told which item (index) of which row's (position) swipe menu was tapped.
 */
public interface OnMenuItemClickListener {
    void onMenuItemClick(int position, SwipeMenu menu, int index);
}

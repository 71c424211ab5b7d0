/*
 * Two-event callback contract for a list: pull-to-refresh and load-more.
 */
package cn.solbenix.hk.listview.xlistview;

/**
 * Told when the XListView is pulled down past its header (refresh) or its footer is used (load
 * more).
 */
public interface XListViewListener {
    void onRefresh();

    void onLoadMore();
}

/*
 * Click listener that passes a footer tap to XListView.loadMore, which calls onLoadMore only when
 * a listener is set.
 */
package cn.solbenix.hk.listview.xlistview;

import android.view.View;

/**
 * A tap on the "load more" footer.
 */
class FooterClickListener implements View.OnClickListener {

    final XListView listView;

    FooterClickListener(XListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        listView.loadMore();
    }
}

/*
 * Click listener that passes a tap on one swipe-menu button to its row layout, along with the
 * button index fixed when the listener was built.
 */
package cn.solbenix.hk.listview.swipemenulistview;

import android.view.View;

/**
 * A tap on the index-th button of a row's swipe menu.
 */
class MenuButtonListener implements View.OnClickListener {

    final SwipeMenuLayout layout;

    final int index;

    MenuButtonListener(SwipeMenuLayout layout, int index) {
        this.layout = layout;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        layout.onMenuButtonClick(index);
    }
}

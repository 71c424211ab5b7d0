/*
 * Builds the same swipe menu for every friend row: one delete item with a background of RGB 0xF9,
 * 0x3F, 0x25, a width of 70 dp converted to pixels for the screen density, and the discard icon.
 * As menu index 0, it is the item FriendMenuItemClickListener acts on.
 */
package cn.solbenix.hk.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import cn.solbenix.hk.R;
import cn.solbenix.hk.listview.swipemenulistview.SwipeMenu;
import cn.solbenix.hk.listview.swipemenulistview.SwipeMenuCreator;
import cn.solbenix.hk.listview.swipemenulistview.SwipeMenuItem;
import cn.solbenix.hk.log.DensityUtil;

class FriendMenuCreator implements SwipeMenuCreator {
    final BBFriendActivity friendActivity;

    FriendMenuCreator(BBFriendActivity activity) {
        this.friendActivity = activity;
    }

    @Override
    public void create(SwipeMenu menu, int position) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(
                this.friendActivity.context);
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
        deleteItem.setWidth(DensityUtil.dpToPx(this.friendActivity.context, 70.0F));
        deleteItem.setIcon(R.drawable.ic_action_discard);
        menu.addMenuItem(deleteItem);

    }
}

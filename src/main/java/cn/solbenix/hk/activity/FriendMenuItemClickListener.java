/*
 * Handles a tap on a friend row's swipe menu. The friend is fetched by position before the switch,
 * so position must lie within friends. Only index 0, the single item FriendMenuCreator adds, sends
 * friendDel with the activity's imei and the friend's imei as imeif.
 */
package cn.solbenix.hk.activity;

import cn.solbenix.hk.bean.FriendDelPara;
import cn.solbenix.hk.bean.FriendListEntity;
import cn.solbenix.hk.listview.swipemenulistview.OnMenuItemClickListener;
import cn.solbenix.hk.listview.swipemenulistview.SwipeMenu;
import cn.solbenix.hk.network.RequestCommands;

class FriendMenuItemClickListener implements OnMenuItemClickListener {
    final BBFriendActivity friendActivity;

    FriendMenuItemClickListener(BBFriendActivity activity) {
        this.friendActivity = activity;
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        FriendListEntity.Friend friend = this.friendActivity.friends.get(position);
        switch (index) {
            case 0:
                FriendDelPara para = new FriendDelPara();
                para.imei = this.friendActivity.imei;
                para.imeif = friend.getImei();
                this.friendActivity.sendRequest(RequestCommands.friendDel, para, null);

                break;
        }

    }
}

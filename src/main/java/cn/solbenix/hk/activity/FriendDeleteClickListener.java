/*
 * Handles a tap in the friend long-press popup. It always closes the popup. Only when the tapped
 * view's tag equals Integer 0 does it send a friendDel request, pairing the activity's own imei
 * with the imei of the friend at the stored position.
 */
package cn.solbenix.hk.activity;

import android.view.View;

import cn.solbenix.hk.bean.FriendDelPara;
import cn.solbenix.hk.bean.FriendListEntity;
import cn.solbenix.hk.network.RequestCommands;

class FriendDeleteClickListener implements View.OnClickListener {
    final FriendLongClickListener menuListener;
    final int position;

    FriendDeleteClickListener(FriendLongClickListener listener, int position) {
        this.menuListener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.menuListener.friendActivity.dialog.dismiss();
        if (v.getTag().equals(0)) {
            FriendListEntity.Friend friend = this.menuListener.friendActivity.friends.get(this.position);
            FriendDelPara para = new FriendDelPara();
            para.imei = this.menuListener.friendActivity.imei;
            para.imeif = friend.getImei();
            this.menuListener.friendActivity.sendRequest(RequestCommands.friendDel, para, null);
        }

    }
}

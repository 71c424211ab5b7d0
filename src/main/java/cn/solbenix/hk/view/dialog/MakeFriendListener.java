package cn.solbenix.hk.view.dialog;

import cn.solbenix.hk.bean.BBAddFriendBean;
import cn.solbenix.hk.network.LongSocketClient;
import cn.solbenix.hk.network.RequestCommands;

/**
 * Accepts a friend request with mfOK when given the request; a null request only closes.
 */
class MakeFriendListener implements DialogButtonListener {

    final BBAddFriendBean request;
    final String offlineId;

    MakeFriendListener(BBAddFriendBean request, String offlineId) {
        this.request = request;
        this.offlineId = offlineId;
    }

    @Override
    public void onClick(ConfirmDialog dialog) {
        DialogHelper.dismiss(dialog);
        if (request != null) {
            LongSocketClient.getInstance().send(RequestCommands.mfOk, request, null);
        }
        DialogHelper.replyOffline(offlineId);
    }
}

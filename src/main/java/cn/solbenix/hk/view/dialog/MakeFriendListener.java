/*
 * Button handler for the friend-request prompt. It closes and untracks the dialog, sends the
 * answer with mfOk, then acknowledges the offline message if there was one.
 */
package cn.solbenix.hk.view.dialog;

import cn.solbenix.hk.bean.BBAddFriendBean;
import cn.solbenix.hk.network.LongSocketClient;
import cn.solbenix.hk.network.RequestCommands;

/**
 * Answers a friend request with mfOK: ztID "1" accepts, "0" refuses.
 */
class MakeFriendListener implements DialogButtonListener {

    final BBAddFriendBean request;
    final String ztID;
    final String offlineId;

    MakeFriendListener(BBAddFriendBean request, String ztID, String offlineId) {
        this.request = request;
        this.ztID = ztID;
        this.offlineId = offlineId;
    }

    @Override
    public void onClick(ConfirmDialog dialog) {
        DialogHelper.dismiss(dialog);
        // The accept and refuse listeners share one bean, so ztID is written at click time, just
        // before sending.
        request.setZtID(ztID);
        LongSocketClient.getInstance().send(RequestCommands.mfOk, request, null);
        DialogHelper.replyOffline(offlineId);
    }
}

/*
 * Confirm handler from the about-watch screen. It sends the jcbd command for the activity's IMEI,
 * closes the activity's dialog, then starts the activity's timeout timer.
 */
package cn.solbenix.hk.activity;

import cn.solbenix.hk.bean.ImeiPara;
import cn.solbenix.hk.network.RequestCommands;
import cn.solbenix.hk.view.dialog.ConfirmDialog;
import cn.solbenix.hk.view.dialog.DialogButtonListener;

class ImeiRefreshListener implements DialogButtonListener {
    final AboutWatchClickListener owner;

    ImeiRefreshListener(AboutWatchClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(ConfirmDialog confirmDialog)
    {
        ImeiPara para = new ImeiPara();
        para.imei = owner.activity.getImei();
        owner.activity.sendRequest(RequestCommands.jcbd, para, null);
        // This closes the activity's dialog field, not the ConfirmDialog passed in.
        owner.activity.dialog.dismiss();
        owner.activity.startTimer(owner.activity.timeoutHandler);
    }
}

/*
 * Confirm handler for giving one reward. It starts the timeout timer, schedules enableRunnable
 * after enableDelayMillis, turns rewarding off, then sends starOne for the activity's IMEI.
 */
package cn.solbenix.hk.activity;

import cn.solbenix.hk.bean.ImeiPara;
import cn.solbenix.hk.network.RequestCommands;
import cn.solbenix.hk.view.dialog.ConfirmDialog;
import cn.solbenix.hk.view.dialog.DialogButtonListener;

class RewardConfirmListener implements DialogButtonListener {
    final RewardClickListener clickListener;

    RewardConfirmListener(RewardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(ConfirmDialog confirmDialog)
    {
        clickListener.activity.startTimer(clickListener.activity.timeoutHandler);
        ImeiPara para = new ImeiPara();
        para.imei = clickListener.activity.getImei();
        // Re-enable rewarding after five seconds
        clickListener.activity.handler.postDelayed(clickListener.activity.enableRunnable, clickListener.activity.enableDelayMillis);
        // enabled stays false until the posted runnable sets it back, so RewardClickListener shows
        // hintText for any tap in between.
        clickListener.activity.enabled = false;
        clickListener.activity.sendRequest(RequestCommands.starOne, para, null);
    }
}

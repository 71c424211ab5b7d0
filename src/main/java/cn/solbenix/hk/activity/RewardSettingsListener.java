/*
 * Confirm handler that finishes the reward screen and opens the reward-setting screen in its
 * place.
 */
package cn.solbenix.hk.activity;

import cn.solbenix.hk.view.dialog.ConfirmDialog;
import cn.solbenix.hk.view.dialog.DialogButtonListener;

class RewardSettingsListener implements DialogButtonListener
{
    final RewardActivity activity;

    RewardSettingsListener(RewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(ConfirmDialog dialog)
    {
        activity.finish();
        activity.startActivityOf(RewardSettingAcitivity.class);
    }
}

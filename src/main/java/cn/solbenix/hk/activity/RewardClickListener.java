/*
 * Decides what a reward tap does, checking in order. A non-admin gets a toast, a reward whose
 * current count has reached its target is refused, and a tap during the cool-down shows hintText.
 * Otherwise a confirmation dialog opens.
 */
package cn.solbenix.hk.activity;

import android.view.View;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;

class RewardClickListener implements View.OnClickListener {
    final RewardActivity activity;

    RewardClickListener(RewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        if (!HKApplication.getInstance().getCheckWatch().isAdmin.equals("1")) {
            activity.showToast(activity.getStringById(R.string.only_admin_can_operate)); 
        } else if (activity.rewardEntity != null && Integer.parseInt(activity.rewardEntity.getCurNum()) >= Integer.parseInt(activity.rewardEntity.getNum())) {
            activity.showToast(activity.getStringById(R.string.reward_disabled)); 
        } else if (!activity.enabled) {
            activity.showToast(activity.hintText); 
        } else {
            activity.showConfirmDialog(activity.getStringById(R.string.star_one_tip), activity.getStringById(R.string.common_confirm), new RewardConfirmListener(this));
        }
    }
}

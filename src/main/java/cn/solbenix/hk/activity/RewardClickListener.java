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
        // Checks run in order: admin flag "1", then the count limit, then the cooldown; only then
        // is confirmation asked.
        if (!HKApplication.getInstance().getCheckWatch().isAdmin.equals("1")) {
            activity.showToast(activity.getStringById(R.string.only_admin_can_operate)); 
        } else if (activity.rewardEntity != null && activity.rewardEntity.getRewardedCount() >= activity.rewardEntity.getCount()) {
            activity.showToast(activity.getStringById(R.string.reward_disabled)); 
        } else if (!activity.rewardEnabled) {
            activity.showToast(activity.notReadyMessage); 
        } else {
            activity.showConfirmDialog(activity.getStringById(R.string.star_one_tip), activity.getStringById(R.string.common_confirm), new RewardConfirmListener(this));
        }
    }
}

/*
 * Reward response handler for the index screen. It caches the reward entity, then opens the reward
 * page when the count is not "0". For a zero count it opens reward settings if the user is admin
 * of the checked watch, and shows a toast otherwise.
 */
package cn.solbenix.hk.fragment;

import android.content.Context;
import android.content.Intent;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;
import cn.solbenix.hk.activity.RewardActivity;
import cn.solbenix.hk.activity.RewardSettingAcitivity;
import cn.solbenix.hk.bean.RewardMbEntity;
import cn.solbenix.hk.dao.AttributeCache;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.ResultEntity;

/**
 * Handles one reward answer. Once rewardHandled is true, later answers return early without
 * cancelling the loading indicator.
 */
class RewardReceiver extends HKResultReceiver {

    final IndexFragment fragment;

    RewardReceiver(IndexFragment fragment, String action) {
        super(action);
        this.fragment = fragment;
    }

    @Override
    public void onResult(Context context, Intent intent, ResultEntity result) {
        if (fragment.rewardHandled) {
            return;
        }
        // This point is reached only by the first answer, so later answers leave the loading
        // indicator as it is.
        fragment.activity.cancelLoading();

        RewardMbEntity info = (RewardMbEntity) result.paraEntity;

        AttributeCache.putEntity(info);

        if (info.getNum().equals("0")) {
            if (HKApplication.getInstance().getCheckWatch().isAdmin.equals("1")) {
                fragment.startActivityByClass(RewardSettingAcitivity.class);
            } else {
                fragment.activity.showToast(fragment.activity.getResources().getString(R.string.s9221));
            }
        } else {
            fragment.startActivityByClass(RewardActivity.class);
        }

        // The flag is set only after the branch runs; if anything above throws, it stays false and
        // a later answer is handled again.
        fragment.rewardHandled = true;

    }

}

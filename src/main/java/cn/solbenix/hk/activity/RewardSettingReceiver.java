/*
 * Handles replies on the reward-setting screen and acts only on answers for the jlmbSet command.
 * It shows the server message. On status "0" it drops the cached reward target for this account
 * and watch, reopens RewardActivity and closes this screen.
 */
package cn.solbenix.hk.activity;

import android.content.Context;
import android.content.Intent;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.bean.AnsEntity;
import cn.solbenix.hk.bean.RewardMbEntity;
import cn.solbenix.hk.dao.DaoProvider;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.RequestCommands;
import cn.solbenix.hk.network.ResultEntity;

class RewardSettingReceiver extends HKResultReceiver {
    final RewardSettingAcitivity activity;

    RewardSettingReceiver(RewardSettingAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Context context, Intent intent, ResultEntity result)
    {
        activity.cancelLoading();
        AnsEntity ans = (AnsEntity) result.paraEntity;
        // An answer for any other command only stops the loading indicator.
        if (ans.recmd.equals(RequestCommands.jlmbSet)) {
            activity.showToast(ans.msg);
            // Any status other than "0" keeps the user on this screen with just the message shown.
            if (ans.status.equals("0")) {
                // The cached target is now stale; it is dropped so RewardActivity waits for the new one.
                DaoProvider.getAttributeDao().deleteAttribute(HKApplication.getInstance().getAccountId(), activity.getImei(), RewardMbEntity.class.getName());
                activity.startActivityOf(RewardActivity.class);
                activity.finish();
            }
        }
    }
}

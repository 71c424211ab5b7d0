/*
 * Handles the reward target reply. It stops the loading indicator, caches the returned
 * RewardMbEntity, then has the activity display it.
 */
package cn.solbenix.hk.activity;

import android.content.Context;
import android.content.Intent;

import cn.solbenix.hk.bean.RewardMbEntity;
import cn.solbenix.hk.dao.AttributeCache;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.ResultEntity;

class RewardReceiver extends HKResultReceiver {
    final RewardActivity activity;

    RewardReceiver(RewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Context context, Intent intent, ResultEntity result)
    {
        activity.cancelLoading();
        RewardMbEntity entity = (RewardMbEntity) result.paraEntity;
        // Caching before updateReward means the stored copy matches what is shown.
        AttributeCache.putEntity(entity);
        activity.updateReward(entity);
    }
}

package cn.solbenix.hk.activity;

import android.content.Context;
import android.content.Intent;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.bean.WearInfoEntity;
import cn.solbenix.hk.dao.AttributeCache;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.JsonKeys;
import cn.solbenix.hk.network.ResultEntity;

/**
 * Stores the received wear info on the activity, in the application attributes under bbInfo and in
 * AttributeCache. Only then does it call showWearInfo.
 */
class WearInfoReceiver extends HKResultReceiver {
    final BBInformationActivity infoActivity;

    WearInfoReceiver(BBInformationActivity activity) {
        this.infoActivity = activity;
    }

    @Override
    public void onResult(Context context, Intent intent, ResultEntity result) {
        infoActivity.cancelLoading();
        // Assumes paraEntity is a WearInfoEntity.
        infoActivity.wearInfo = (WearInfoEntity) result.paraEntity;
        HKApplication.getInstance().putAttribute(JsonKeys.bbInfo, infoActivity.wearInfo);
        AttributeCache.putEntity(infoActivity.wearInfo);
        infoActivity.showWearInfo();
    }
}

/*
 * Handles the reply to the home-and-school query. It stops the loading indicator, passes the
 * returned JxInfoResult to the activity to fill its controls, marks the form unchanged and caches
 * the result.
 */
package cn.solbenix.hk.activity;

import android.content.Context;
import android.content.Intent;

import cn.solbenix.hk.dao.AttributeCache;
import cn.solbenix.hk.bean.JxInfoResult;
import cn.solbenix.hk.log.LogUtil;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.ResultEntity;

class HomeSchoolQueryReceiver extends HKResultReceiver {
    final HomeAndSchoolActivity activity;

    HomeSchoolQueryReceiver(HomeAndSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Context context, Intent intent, ResultEntity result)
    {
        LogUtil.logInfo("获取家校守望数据");
        activity.cancelLoading();
        JxInfoResult info = (JxInfoResult) result.paraEntity;
        activity.applyInfo(info);
        // Reset after applyInfo, so any change flagged while the controls were being filled is
        // cleared and the screen starts as unchanged.
        activity.changed = false;
        // For HomeAndSchoolActivity the key is "class
        // cn.solbenix.hk.activity.HomeAndSchoolActivityJxInfoResult", because toString() adds "class
        // ".
        AttributeCache.putEntityByKey(info, activity.getClass().toString() + "JxInfoResult");
    }
}

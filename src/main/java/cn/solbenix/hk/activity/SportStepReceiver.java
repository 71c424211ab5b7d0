/*
 * Shows a step-count reply on the sport screen. It calls onTimeout on the timeout handler, fills
 * the watch picture and the today, maximum and maximum-day fields, draws the step chart, and
 * caches the reply under a key built from the activity class name and StepListEntity.
 */
package cn.solbenix.hk.activity;

import android.content.Context;
import android.content.Intent;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.bean.StepListEntity;
import cn.solbenix.hk.dao.AttributeCache;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.ResultEntity;
import cn.solbenix.hk.log.LogUtil;

class SportStepReceiver extends HKResultReceiver {
    final SportActivity activity;

    SportStepReceiver(SportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Context c, Intent i, ResultEntity entity) {
        // Runs before the null check, so it happens for every reply, including an empty one.
        this.activity.onTimeout(this.activity.timeoutHandler);
        LogUtil.logInfo("运动");
        this.activity.stepList = (StepListEntity) entity.paraEntity;
        if (this.activity.stepList != null) {
            // getCheckWatch() must not be null here.
            this.activity.picView.setImageResource(this.activity.getDrawableId(HKApplication.getInstance().getCheckWatch().picID));
            this.activity.todayView.setText(this.activity.stepList.getToday());
            this.activity.maxView.setText(this.activity.stepList.getMax());
            this.activity.maxDayView.setText(this.activity.stepList.getMaxDay());
            this.activity.setupChart(this.activity.chart, this.activity.buildLineData(this.activity.stepList.getSteps()));
            // The key joins the two names, giving
            // cn.solbenix.hk.activity.SportActivityStepListEntity.
            AttributeCache.putEntityByKey(this.activity.stepList, SportActivity.class.getName() + StepListEntity.class.getSimpleName());
        }
    }
}

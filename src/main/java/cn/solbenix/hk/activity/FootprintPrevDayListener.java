/*
 * Steps the footprint view back one day using the preDay string of the last loaded locus list. It
 * shows that date and requests that day's locus for the checked watch.
 */
package cn.solbenix.hk.activity;

import android.text.TextUtils;
import android.view.View;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.bean.LocusQueryPara;
import cn.solbenix.hk.network.RequestCommands;

class FootprintPrevDayListener implements View.OnClickListener {
    final FootprintActivity activity;

    FootprintPrevDayListener(FootprintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.locusList == null || TextUtils.isEmpty(activity.locusList.preDay)) {
            // With no list or no earlier day, the button hides itself instead of showing a
            // message.
            activity.prevButton.setVisibility(View.INVISIBLE);
        } else {
            LocusQueryPara para = new LocusQueryPara();
            para.imei = HKApplication.getInstance().getCheckWatch().imei;
            para.dateStr = activity.locusList.preDay;
            activity.dateView.setText(activity.locusList.preDay);
            activity.sendRequest(RequestCommands.locusQuery, para, null);
            // After going back there is a later day again, so the next button is shown.
            activity.nextButton.setVisibility(View.VISIBLE);
        }
    }
}

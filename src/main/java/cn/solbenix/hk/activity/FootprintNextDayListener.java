/*
 * Steps the footprint view forward one day. It reads the next-day string from the last loaded
 * locus list, shows it in the date view, and requests that day's locus for the currently checked
 * watch. After a move the previous button becomes visible, and the next button hides once today's
 * date is reached.
 */
package cn.solbenix.hk.activity;

import android.text.TextUtils;
import android.view.View;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;
import cn.solbenix.hk.bean.LocusQueryPara;
import cn.solbenix.hk.network.RequestCommands;

class FootprintNextDayListener implements View.OnClickListener
{
    final FootprintActivity activity;

    FootprintNextDayListener(FootprintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no list yet or an empty next day there is nothing later to load, so only a toast is
        // shown.
        if (activity.locusList == null || TextUtils.isEmpty(activity.locusList.nexDay)) {
            activity.showToast(activity.getStringById(R.string.not_up_watch));
        } else {
            LocusQueryPara para = new LocusQueryPara();
            para.imei = HKApplication.getInstance().getCheckWatch().imei;
            para.dateStr = activity.locusList.nexDay;
            activity.dateView.setText(activity.locusList.nexDay);
            // Reaching the day equal to getTodayDate()'s value hides the next button, so no day
            // after it can be asked for.
            if (activity.locusList.nexDay.equals(activity.getTodayDate())) {
                activity.nextButton.setVisibility(View.INVISIBLE);
            }
            // Until locusList is replaced, pressing again reads the same nexDay and sends the same
            // request.
            activity.sendRequest(RequestCommands.locusQuery, para, null);
            activity.prevButton.setVisibility(View.VISIBLE);
        }
    }
}

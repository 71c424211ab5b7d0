/*
 * Watch location poll. When the activity has an IMEI, it sends a location query tagged with the
 * request time, records that time on the fragment, and reschedules the fragment's refresh runnable
 * after refreshInterval. Without an IMEI this run sends nothing and schedules nothing.
 */
package cn.solbenix.hk.fragment;

import cn.solbenix.hk.bean.ImeiPara;
import cn.solbenix.hk.log.LogUtil;
import cn.solbenix.hk.network.RequestCommands;

class LocationQueryRunnable implements Runnable {

    final LocationFragment fragment;

    LocationQueryRunnable(LocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.activity.getImei() != null) {//有手表IMEI时才查询手表位置

            LogUtil.logError("查询手表位置");
            ImeiPara para = new ImeiPara();
            para.imei = fragment.activity.getImei();
            para.date = "";
            fragment.lastRequestTime = System.currentTimeMillis();
            fragment.activity.sendUploadBytes(RequestCommands.locQuery, String.valueOf(fragment.lastRequestTime), para, null);

            try {
                // Removing pending callbacks first leaves a single scheduled refresh instead of
                // stacking one more on each run.
                fragment.handler.removeCallbacks(fragment.refreshRunnable);
                fragment.handler.postDelayed(fragment.refreshRunnable, fragment.refreshInterval);
            } catch (Exception e) {
                fragment.handler.postDelayed(fragment.refreshRunnable, fragment.refreshInterval);
            }
        }
    }

}

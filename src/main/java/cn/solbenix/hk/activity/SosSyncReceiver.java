/*
 * Applies a SOS list reply. It clears the pending save label, replaces the activity's pics with
 * the received entries, rewrites the local picture store for the current account and watch, then
 * redraws the list.
 */
package cn.solbenix.hk.activity;

import android.content.Context;
import android.content.Intent;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.bean.SosEntity;
import cn.solbenix.hk.dao.DaoProvider;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.ResultEntity;

class SosSyncReceiver extends HKResultReceiver {
    final SOSActivity activity;

    SosSyncReceiver(SOSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Context c, Intent intent, ResultEntity entity) {
        SosEntity sos = (SosEntity) entity.paraEntity;

        this.activity.setRightText("");
        this.activity.pics.clear();
        // Renumber the entries when the first two share the same index
        if (sos.sos.size() >= 2) {
            if (sos.sos.get(0).index.equals(sos.sos.get(1).index)) {
                for (int i = 0; i < sos.sos.size(); ++i) {
                    sos.sos.get(i).index = "" + (i + 1);
                }
            }
        }

        // Stored rows are deleted before the insert so the store mirrors the reply instead of
        // growing; getCheckWatch() must not be null here.
        DaoProvider.getPicDao().deletePics(HKApplication.getInstance().getAccountId(), HKApplication.getInstance().getCheckWatch().imei);
        this.activity.pics.addAll(sos.sos);
        DaoProvider.getPicDao().insertPics(HKApplication.getInstance().getAccountId(), HKApplication.getInstance().getCheckWatch().imei, this.activity.pics);
        this.activity.adapter.notifyDataSetChanged();
    }
}

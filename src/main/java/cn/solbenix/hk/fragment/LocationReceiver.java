/*
 * Location response handler. It passes the reported watch location to the fragment for display.
 * When the report carries a nonempty latitude, it also sets the fragment's autoMoveCamera flag to
 * false.
 */
package cn.solbenix.hk.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.solbenix.hk.bean.ReportWacthLoc;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.ResultEntity;

class LocationReceiver extends HKResultReceiver {

    final LocationFragment fragment;

    LocationReceiver(LocationFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onResult(Context context, Intent intent, ResultEntity result) {


        ReportWacthLoc report = (ReportWacthLoc) result.paraEntity;
        fragment.showReport(report);

        if (!TextUtils.isEmpty(report.getLat())) {
            fragment.autoMoveCamera = false; //更新位置且数据可用时，不自动定位
        }
    }

}

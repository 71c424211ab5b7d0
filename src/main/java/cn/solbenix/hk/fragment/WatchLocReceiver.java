/*
 * Location answer handler for the call screen. When the report has a nonempty status other than
 * "1", it caches the report and asks the fragment to show the last location. An empty status, or a
 * status of "1", changes nothing.
 */
package cn.solbenix.hk.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.solbenix.hk.bean.ReportWacthLoc;
import cn.solbenix.hk.dao.AttributeCache;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.ResultEntity;

class WatchLocReceiver extends HKResultReceiver {

    final CallPhoneFragment fragment;

    WatchLocReceiver(CallPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Context context, Intent intent, ResultEntity result) {

        ReportWacthLoc report = (ReportWacthLoc) result.paraEntity;

        if (!TextUtils.isEmpty(report.getStatus()) && !report.getStatus().equals("1")) {
            AttributeCache.putEntity(report);
            fragment.showLastLocation();
        }

    }
}

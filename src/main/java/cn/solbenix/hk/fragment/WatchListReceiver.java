/*
 * Receives the watch list answer for the call screen and keeps three copies in step: the watches
 * on the cached login entity, the application's checked-watch attribute, and the account's stored
 * watch rows. The loading indicator is closed first, before any of the data is applied.
 */
package cn.solbenix.hk.fragment;

import android.content.Context;
import android.content.Intent;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.bean.BDData;
import cn.solbenix.hk.bean.LoginEntity;
import cn.solbenix.hk.dao.DaoProvider;
import cn.solbenix.hk.log.LogUtil;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.ResultEntity;

/**
 * Applies a fresh watch list: updates the login entity, picks the checked watch, replaces the
 * stored list, then redraws the watch info.
 */
class WatchListReceiver extends HKResultReceiver {

    final CallPhoneFragment fragment;

    WatchListReceiver(CallPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Context context, Intent intent, ResultEntity result) {

        fragment.activity.cancelLoading();
        BDData data = (BDData) result.paraEntity;

        LoginEntity loginEntity = (LoginEntity) HKApplication.getInstance().
                getAttribute("login_toyken");

        loginEntity.watchs = data.watchs;

        if (loginEntity.watchs != null && loginEntity.watchs.size() > 0) {

            for (LoginEntity.Watch watch : loginEntity.watchs) {
                // A watch counts as checked only when isCheck is the string "1". If several are,
                // the last one in list order wins; if none is, the previous checked watch stays in
                // place.
                if (watch.isCheck != null && watch.isCheck.equals("1")) {
                    HKApplication.getInstance().putAttribute("check_watch", watch);
                }
            }

            // Deleting before inserting leaves the stored rows equal to just this list.
            DaoProvider.getWatchDao().deleteWatches(HKApplication.getInstance().getAccountId());
            DaoProvider.getWatchDao().insertWatches(HKApplication.getInstance().getAccountId(),
                    loginEntity.watchs);

        } else {
            // A null or empty list still clears the stored rows, so they match the empty list.
            DaoProvider.getWatchDao().deleteWatches(HKApplication.getInstance().getAccountId());
        }

        LogUtil.logInfo("CallPhoneFragment:收到列表");

        fragment.showWatchInfo();
    }

}

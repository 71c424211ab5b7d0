/*
 * Handles a watch list response for the index screen. The list replaces the watches on the cached
 * login entity, and each watch flagged as checked is stored as the application's checked watch.
 * The account's stored watch rows are then replaced, and finally the user view is refreshed.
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
 * Same watch list update as on the call screen, ending with a refresh of the user view instead of
 * showWatchInfo().
 */
class IndexWatchListReceiver extends HKResultReceiver {

    final IndexFragment fragment;

    IndexWatchListReceiver(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Context context, Intent intent, ResultEntity result) {


        BDData data = (BDData) result.paraEntity;

        LoginEntity loginEntity = (LoginEntity) HKApplication.getInstance().getAttribute("login_toyken");

        loginEntity.watchs = data.watchs;

        if (loginEntity.watchs != null && loginEntity.watchs.size() > 0) {
            for (LoginEntity.Watch watch : loginEntity.watchs) {
                // When several watches are flagged "1", the last one in list order wins; when none
                // is, the previous checked-watch attribute is left as it was.
                if (watch.isCheck != null && watch.isCheck.equals("1")) {
                    HKApplication.getInstance().putAttribute("check_watch", watch);
                }
            }
            // Old rows are deleted before the new list is inserted, so the stored rows end up as
            // just this list; an empty or missing list only deletes.
            DaoProvider.getWatchDao().deleteWatches(HKApplication.getInstance().getAccountId());
            DaoProvider.getWatchDao().insertWatches(HKApplication.getInstance().getAccountId(), loginEntity.watchs);

        } else {
            DaoProvider.getWatchDao().deleteWatches(HKApplication.getInstance().getAccountId());
        }

        LogUtil.logInfo("IndexFragment:收到列表");
        fragment.refreshUserView();

    }

}

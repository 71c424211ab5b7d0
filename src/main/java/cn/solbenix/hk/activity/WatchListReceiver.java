/*
 * Result receiver for the information page that takes the watch list from a BDData reply and
 * stores it in the application's login entity. It records each watch with isCheck "1" as
 * check_watch and replaces the account's stored watches in the watch DAO. A null or empty list
 * only clears the stored watches.
 */
package cn.solbenix.hk.activity;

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
 * Stores the received watch list, remembers the checked watch and refreshes
 * the cached watches.
 */
class WatchListReceiver extends HKResultReceiver {

	final BBInformationActivity activity;

	WatchListReceiver(final BBInformationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResult(Context context, Intent intent, ResultEntity entity) {
		BDData data = (BDData) entity.paraEntity;
		LoginEntity loginEntity = (LoginEntity) HKApplication.getInstance()
				.getAttribute("login_toyken");
		// The reply's list object replaces the entity's list directly, so a null reply list leaves
		// watchs null.
		loginEntity.watchs = data.watchs;
		if (loginEntity.watchs != null && loginEntity.watchs.size() > 0) {
			// If several watches are marked checked, the last one in list order becomes
			// check_watch. If none is marked, the previous check_watch stays.
			for (LoginEntity.Watch wt : loginEntity.watchs) {
				if (wt.isCheck != null && wt.isCheck.equals("1")) {
					HKApplication.getInstance().putAttribute(
							"check_watch", wt);
				}
			}
			// Deleting before inserting leaves the store with only this reply's watches for the
			// account.
			DaoProvider.getWatchDao().deleteWatches(
					HKApplication.getInstance().getAccountId());
			DaoProvider.getWatchDao().insertWatches(
					HKApplication.getInstance().getAccountId(),
					loginEntity.watchs);
		} else {
			DaoProvider.getWatchDao().deleteWatches(
					HKApplication.getInstance().getAccountId());
		}
		// The exit dialogs set finishAfterSubmit before submitting, so the page closes only after such a
		// submit.
		if (activity.finishAfterSubmit) {
			activity.finish();
		}
		// Logged after the finish decision, so it runs even when the page is closing.
		LogUtil.logInfo("收到列表");
	}
}

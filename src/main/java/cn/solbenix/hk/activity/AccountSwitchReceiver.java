/*
 * Result receiver for the change-account page that acts only on watchSwitch replies. On status "0"
 * it makes the watch at selectedIndex the only checked one and refreshes the list. It then
 * broadcasts a watch update, sets the activity result, and writes the new list into the
 * application's login entity, the check_watch attribute and the watch DAO. It relies on
 * AccountItemClickListener having set selectedIndex before the request was sent.
 */
package cn.solbenix.hk.activity;

import android.content.Context;
import android.content.Intent;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.bean.AnsEntity;
import cn.solbenix.hk.bean.LoginEntity;
import cn.solbenix.hk.dao.DaoProvider;
import cn.solbenix.hk.log.BroadcastHelper;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.RequestCommands;
import cn.solbenix.hk.network.ResultEntity;
import cn.solbenix.hk.network.ServerConfig;

/**
 * Marks the selected watch as checked after a successful switch and
 * stores the new state.
 */
class AccountSwitchReceiver extends HKResultReceiver {

	final ChangeAccountActivity activity;

	AccountSwitchReceiver(final ChangeAccountActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResult(Context context, Intent intent, ResultEntity entity) {
		// Stops the timeout before anything else, so a received answer is not followed by the
		// connection-failed toast.
		activity.onTimeout(activity.timeoutHandler);
		AnsEntity ans = (AnsEntity) entity.paraEntity;
		if (ans.recmd.equals(RequestCommands.watchSwitch)) {
			activity.showToast(ans.msg);
			if (ans.status.equals("0")) {
				LoginEntity.Watch watch = activity.watches
						.get(activity.selectedIndex);
				watch.isCheck = "1";
				// Clears every other entry so exactly one watch has isCheck "1". For example, with
				// three watches and selectedIndex 1, entries 0 and 2 become "0".
				for (int i = 0; i < activity.watches.size(); i++) {
					if (i != activity.selectedIndex) {
						activity.watches.get(i).isCheck = "0";
					}
				}
				activity.watchAdapter.notifyDataSetChanged();
				BroadcastHelper.sendBroadcastAction(ServerConfig.domainName
						+ ":broadcast_updatewatch", context);
				activity.setResult(ChangeAccountActivity.REQUEST_RELOAD_ACCOUNT);
				LoginEntity loginEntity = (LoginEntity) HKApplication
						.getInstance().getAttribute("login_toyken");
				// The list object inside the login entity is kept, and its contents are replaced
				// with the activity's watches before the entity is stored again.
				loginEntity.watchs.clear();
				loginEntity.watchs.addAll(activity.watches);
				HKApplication.getInstance().putAttribute(
						"login_toyken", loginEntity);
				HKApplication.getInstance().putAttribute(
						"check_watch", watch);
				DaoProvider
						.getWatchDao()
						.updateWatches(HKApplication.getInstance().getAccountId(),
								activity.watches);
			}
		}
	}
}

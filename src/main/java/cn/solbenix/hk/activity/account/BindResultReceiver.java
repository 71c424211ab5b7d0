/*
 * Handles the server's reply to a bind request by the status string in the BDData payload. Two
 * statuses send the user to the waiting screen with the server message. Another status stores the
 * returned watch list, picks the checked watch, updates the cached login entity and returns to the
 * main screen. Any other status only shows the message. The bind activity is finished on both
 * navigation paths.
 */
package cn.solbenix.hk.activity.account;

import android.content.Context;
import android.content.Intent;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;
import cn.solbenix.hk.activity.MainActivity;
import cn.solbenix.hk.bean.BDData;
import cn.solbenix.hk.bean.LoginEntity;
import cn.solbenix.hk.dao.DaoProvider;
import cn.solbenix.hk.log.BroadcastHelper;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.ReconnectHelper;
import cn.solbenix.hk.network.ResultEntity;
import cn.solbenix.hk.network.ServerConfig;

class BindResultReceiver extends HKResultReceiver {
	
	final BindActivity activity;

	BindResultReceiver(BindActivity aty) {
		activity = aty;
	}

	@Override
	public void onResult(Context context, Intent intent,
			ResultEntity resultEntity) {
		BDData result = (BDData) resultEntity.paraEntity;
		// Both of these statuses lead to the same waiting screen, which receives the server
		// message under the extra key msg.
		if (result.status.equals("5100") || result.status.equals("5112")) {
			Intent waitIntent = new Intent();
			waitIntent.setClass(activity, BindWaitActivity.class);
			waitIntent.putExtra("msg", result.msg);
			activity.startActivity(waitIntent);
			activity.finish();
		} else if (result.status.equals("5101")) {
			if (result.msg != null) {
				activity.showToast(result.msg);
			}
			ReconnectHelper.registerLinkReceiver(activity.getApplicationContext());

            // 存储设备信息
            if (result.watchs != null && result.watchs.size() > 0) {
                // Old rows for the user are deleted before inserting, so the stored list mirrors
                // this reply; a null or empty list leaves stored rows untouched.
                DaoProvider.getWatchDao().deleteWatches(resultEntity.userID);
                DaoProvider.getWatchDao().insertWatches(resultEntity.userID, result.watchs);
            }

            // 默认选中设备
            if (result.watchs != null && result.watchs.size() > 1) {

                // With several watches the last one flagged isCheck "1" wins; if none is flagged,
                // check_watch keeps whatever value it already had.
                for (LoginEntity.Watch w : result.watchs) {
                    if (w.isCheck != null && w.isCheck.equals("1")) {
                        HKApplication.getInstance().putAttribute("check_watch", w);
                    }
                }
            } else if (result.watchs != null && result.watchs.size() == 1) {
                HKApplication.getInstance().putAttribute("check_watch", result.watchs.get(0));

            }

            LoginEntity entity = (LoginEntity) HKApplication.getInstance()
                    .getAttribute("login_toyken");
            // The entity cached under login_toyken by the login reply gets the new watch list, so
            // it reflects this binding.
            entity.watchs = result.watchs;

			Intent mainIntent = new Intent();
			// FLAG_ACTIVITY_SINGLE_TOP reuses a MainActivity already on top instead of stacking a
			// second one.
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			mainIntent.setClass(activity.context, MainActivity.class);
			HKApplication.getInstance().putAttribute("mainToFrag", 1);
			activity.startActivity(mainIntent);
			activity.finish();
			activity.showToast(activity.getStringById(R.string.bind_success));

			// Other components learn of the changed watch list through a broadcast whose action is
			// prefixed with the server domain name.
			BroadcastHelper.sendBroadcastAction(ServerConfig.domainName + ":broadcast_updatewatch", context);
		} else {
			if (result.msg != null) {
				activity.showToast(result.msg);
			}
		}

	}

}

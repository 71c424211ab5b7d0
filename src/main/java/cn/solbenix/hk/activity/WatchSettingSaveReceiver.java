/*
 * Handles the watch's answer to a cfgSet request. It stops the timeout, shows any non-empty
 * message and closes the settings screen whatever the status.
 */
package cn.solbenix.hk.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.solbenix.hk.bean.AnsEntity;
import cn.solbenix.hk.bean.CfgListEntity;
import cn.solbenix.hk.dao.AttributeCache;
import cn.solbenix.hk.log.LogUtil;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.RequestCommands;
import cn.solbenix.hk.network.ResultEntity;

/**
 * 保存设置
 */
class WatchSettingSaveReceiver extends HKResultReceiver {
	final WatchSettingActivity activity;

	WatchSettingSaveReceiver(WatchSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Context context, Intent intent, ResultEntity rs) {
		activity.onTimeout(activity.timeoutHandler);// 关闭超时定时设置
		LogUtil.logInfo("手表设置是否成功");
		AnsEntity ans = (AnsEntity) rs.paraEntity;

		if (ans.recmd.equals(RequestCommands.cfgSet)) {
			if (!TextUtils.isEmpty(ans.msg)) {
				activity.showToast(ans.msg);
			}

			// Only status "0" first caches sentCfgs, the configs that were sent, under
			// WatchSettingCfgReceiver's key, replacing the last configs read from the device.
			if (ans.status.equals("0")) {
				// 本地缓存此配置
				AttributeCache.putEntityByKey(activity.sentCfgs, WatchSettingActivity.class.getName() + CfgListEntity.class.getSimpleName());
				activity.finish();
			} else {
				// 若手表返回设置失败，则返回上一个界面
				activity.finish();
			}
		}
	}
}

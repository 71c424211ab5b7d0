/*
 * Applies the watch settings read from the device to the watch settings screen. The payload is
 * kept as receivedCfgs and shown on screen, and the pending-change flag is cleared. The configs
 * are cached under the activity class name plus CfgListEntity, the key WatchSettingSaveReceiver
 * also writes.
 */
package cn.solbenix.hk.activity;

import android.content.Context;
import android.content.Intent;

import cn.solbenix.hk.bean.CfgListEntity;
import cn.solbenix.hk.dao.AttributeCache;
import cn.solbenix.hk.log.LogUtil;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.ResultEntity;

/**
 * 发送手表设置参数查询指令
 */
class WatchSettingCfgReceiver extends HKResultReceiver {
	final WatchSettingActivity activity;

	WatchSettingCfgReceiver(WatchSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Context context, Intent intent, ResultEntity rs) {
		activity.onTimeout(activity.timeoutHandler);// 关闭超时定时设置
		LogUtil.logInfo("手表设置参数");
		activity.receivedCfgs = (CfgListEntity) rs.paraEntity;
		activity.applyConfig(activity.receivedCfgs);
		// 此时配置和设备端是同步的
		activity.hasChanges = false;

		// 保存最后一次的配置信息
		AttributeCache.putEntityByKey(activity.receivedCfgs, WatchSettingActivity.class.getName() + CfgListEntity.class.getSimpleName());
	}
}

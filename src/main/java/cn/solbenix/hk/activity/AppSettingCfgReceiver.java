/*
 * Applies app settings fetched from the server to the settings screen and stores them twice. They
 * go into the application attributes under JsonKeys.appInfo, and into AttributeCache under the
 * activity class name plus "CfgListEntity", the key AppSettingSaveReceiver also writes.
 */
package cn.solbenix.hk.activity;

import android.content.Context;
import android.content.Intent;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.bean.CfgListEntity;
import cn.solbenix.hk.dao.AttributeCache;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.JsonKeys;
import cn.solbenix.hk.network.ResultEntity;

/**
 * 查询应用设置
 */
class AppSettingCfgReceiver extends HKResultReceiver {
	final AppSettingActivity activity;

	AppSettingCfgReceiver(AppSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Context context, Intent intent, ResultEntity rs) {
		CfgListEntity entity = (CfgListEntity) rs.paraEntity;
		activity.applyConfigs(entity.cfgs);

		// 保留最后一次更改的应用配置
		HKApplication.getInstance().putAttribute(JsonKeys.appInfo, entity.cfgs);
		AttributeCache.putEntityByKey(rs.paraEntity, activity.getClass().getName() + "CfgListEntity");
	}
}

/*
 * After the server answers an appCfgSet request, rebuilds the three app switches into a
 * CfgListEntity and caches it locally. The values come from the switches' current state, not from
 * the answer. They go under the same AttributeCache key that AppSettingCfgReceiver fills.
 */
package cn.solbenix.hk.activity;

import android.content.Context;
import android.content.Intent;

import cn.solbenix.hk.bean.AnsEntity;
import cn.solbenix.hk.bean.CfgListEntity;
import cn.solbenix.hk.bean.CfgListEntity.Cfg;
import cn.solbenix.hk.dao.AttributeCache;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.ResultEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存应用设置
 */
class AppSettingSaveReceiver extends HKResultReceiver {
	final AppSettingActivity activity;

	AppSettingSaveReceiver(AppSettingActivity activity) {
		this.activity = activity;
	}

	/**
	 * 本地保存此配置参数
	 */
	@Override
	public void onResult(Context context, Intent intent, ResultEntity rs) {
		AnsEntity ans = (AnsEntity) rs.paraEntity;

		// Only appCfgSet answers are handled; the answer's status is not read before caching.
		if (ans.recmd.equals("appCfgSet")) {
			CfgListEntity entity = new CfgListEntity();
			List<Cfg> cfgs = new ArrayList<CfgListEntity.Cfg>();
			// 新消息提醒
			Cfg msgAlertCfg = new Cfg();
			msgAlertCfg.key = "newMsgSwh";
			// Each switch maps to "1" when checked and "0" otherwise, with enabled always "1". For
			// example, voice on and vibration off gives voiceSwh=1 and vibSwh=0.
			msgAlertCfg.value = activity.newMsgSwitch.isChecked() ? "1" : "0";
			msgAlertCfg.enabled = "1";
			// 声音提示
			Cfg voiceCfg = new Cfg();
			voiceCfg.key = "voiceSwh";
			voiceCfg.value = activity.voiceSwitch.isChecked() ? "1" : "0";
			voiceCfg.enabled = "1";
			// 振动提示
			Cfg vibrCfg = new Cfg();
			vibrCfg.key = "vibSwh";
			vibrCfg.value = activity.vibSwitch.isChecked() ? "1" : "0";
			vibrCfg.enabled = "1";

			// The list order is newMsgSwh, voiceSwh, vibSwh.
			cfgs.add(msgAlertCfg);
			cfgs.add(voiceCfg);
			cfgs.add(vibrCfg);
			entity.cfgs = cfgs;

			// 保留最后一次更改的应用配置
			AttributeCache.putEntityByKey(entity, activity.getClass().getName() + "CfgListEntity");
		}
	}
}

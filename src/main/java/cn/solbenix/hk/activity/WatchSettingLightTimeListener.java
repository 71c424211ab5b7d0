/*
 * Single-choice callback for the light time on WatchSettingActivity. The chosen text goes into
 * lightTimeView as given, with the same change flag and title label as the alarm time picker.
 */
package cn.solbenix.hk.activity;

import cn.solbenix.hk.R;
import cn.solbenix.hk.view.SelectListener;

/**
 * 单选listener
 */
class WatchSettingLightTimeListener implements SelectListener {
	final WatchSettingActivity activity;

	WatchSettingLightTimeListener(WatchSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(String data) {
		// Marks the settings as changed and relabels the title button so the change can be
		// submitted.
		activity.lightTimeView.setText(data);
		activity.hasChanges = true;// 有改动时
		activity.setRightText(activity.getStringById(R.string.put_in));
	}
}

/*
 * Receives the alarm time from an hour-minute picker and shows it in alarmTimeView. It then sets
 * hasChanges and relabels the right title button with the put_in string.
 */
package cn.solbenix.hk.activity;

import cn.solbenix.hk.R;
import cn.solbenix.hk.view.HourMinuteSelectListener;

class WatchSettingAlarmTimeListener implements HourMinuteSelectListener {
	final WatchSettingActivity activity;

	WatchSettingAlarmTimeListener(WatchSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeSelect(String hour, String minute) {
		// Hour and minute are joined as given, with no padding, e.g. "7" and "5" give "7:5".
		String time = hour + ":" + minute;
		activity.alarmTimeView.setText(time);
		activity.hasChanges = true;// 有改动时
		activity.setRightText(activity.getStringById(R.string.put_in));
	}

}

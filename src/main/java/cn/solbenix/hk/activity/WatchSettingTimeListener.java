/*
 * Takes a start and end time from the time-range picker for the watch settings screen and writes
 * them into its two time views.
 */
package cn.solbenix.hk.activity;

import cn.solbenix.hk.R;
import cn.solbenix.hk.view.TimeSelectListener;

/**
 * 时间段选择监听
 */
class WatchSettingTimeListener implements TimeSelectListener {
	final WatchSettingActivity activity;

	WatchSettingTimeListener(WatchSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeSelected(String startHour, String startMinute, String endHour, String endMinute) {
		String bgTime = startHour + ":" + startMinute;
		String edTime = endHour + ":" + endMinute;

		// Times are compared as "H:M" strings, so 08:00 to 08:00 is refused with a toast and the
		// dialog stays open.
		if (bgTime.equals(edTime)) {
			activity.showToast(activity.getStringById(R.string.sta_end_cnt));
			return;
		}

		activity.timeRangeDialog.dismiss();
		activity.bgTimeView.setText(bgTime);
		activity.edTimeView.setText(edTime);
		// Setting hasChanges and switching the right button text to put_in marks unsaved edits;
		// WatchSettingCfgReceiver clears the flag.
		activity.hasChanges = true;// 有改动时
		activity.setRightText(activity.getStringById(R.string.put_in));
	}

}

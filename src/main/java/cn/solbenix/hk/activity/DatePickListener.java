/*
 * Date-picker callback for the information page. It zero-pads month and day, stores the joined
 * text in birthDay, shows it in birthDayText and sets the ok label on the right.
 */
package cn.solbenix.hk.activity;

import cn.solbenix.hk.R;
import cn.solbenix.hk.view.DateSelectListener;

/**
 * Formats the selected birthday as yyyy-MM-dd.
 */
class DatePickListener implements DateSelectListener {

	final BBInformationActivity activity;

	DatePickListener(final BBInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelect(String year, String month, String day) {
		// Pads single-digit values, so month "3" and day "7" become "03" and "07". A non-numeric
		// month or day makes parseInt throw.
		if (Integer.parseInt(month) < 10)
			month = "0" + month;
		if (Integer.parseInt(day) < 10)
			day = "0" + day;
		activity.birthDay = year + "-" + month + "-" + day;
		activity.birthDayText.setText(year + "-" + month + "-" + day);
		activity.setRightText(activity.getStringById(R.string.ok));

	}
}

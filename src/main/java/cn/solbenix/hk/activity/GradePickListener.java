/*
 * Grade picker callback on BBInformationActivity. It writes the picked text into gradeText as
 * given and relabels the title bar's right button.
 */
package cn.solbenix.hk.activity;

import cn.solbenix.hk.R;
import cn.solbenix.hk.view.GradeSelectListener;

/**
 * Shows the selected grade.
 */
class GradePickListener implements GradeSelectListener {

	final BBInformationActivity activity;

	GradePickListener(final BBInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextInput(String text) {
		activity.gradeText.setText(text);
		// Any selection shows the ok label, even if the grade is unchanged.
		activity.setRightText(activity.getStringById(R.string.ok));
	}
}

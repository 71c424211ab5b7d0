/*
 * Fills the morning labels of HomeAndSchoolActivity from a start-and-end time picker. Unlike the
 * mute switch, it neither sets changed nor relabels the title bar. An end earlier than the start
 * is shown as given.
 */
package cn.solbenix.hk.activity;

import cn.solbenix.hk.view.TimeSelectListener;

class HomeSchoolAmTimeListener implements TimeSelectListener {
    final HomeAndSchoolActivity activity;

    HomeSchoolAmTimeListener(HomeAndSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelected(String startHour, String startMinute, String endHour, String endMinute)
    {
        // Parts are trimmed and joined with a colon, e.g. " 07" and "30 " give "07:30".
        activity.amStartText.setText(startHour.trim() + ":" + startMinute.trim());
        activity.amEndText.setText(endHour.trim() + ":" + endMinute.trim());
        // The picker popups close once both labels are set.
        activity.dismissPopups();
    }
}

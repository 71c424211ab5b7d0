/*
 * Fills the afternoon labels of HomeAndSchoolActivity from a start-and-end time picker. Like the
 * morning listener, it neither sets changed nor relabels the title bar. An end earlier than the
 * start is shown as given.
 */
package cn.solbenix.hk.activity;

import cn.solbenix.hk.view.TimeSelectListener;

class HomeSchoolPmTimeListener implements TimeSelectListener {
    final HomeAndSchoolActivity activity;

    HomeSchoolPmTimeListener(HomeAndSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelected(String startHour, String startMinute, String endHour, String endMinute)
    {
        // Parts are trimmed and joined with a colon, e.g. " 13" and "45 " give "13:45".
        activity.pmStartText.setText(startHour.trim() + ":" + startMinute.trim());
        activity.pmEndText.setText(endHour.trim() + ":" + endMinute.trim());
        // The picker popups close once both labels are set.
        activity.dismissPopups();
    }
}

package cn.solbenix.hk.activity;

import cn.solbenix.hk.view.TimeSelectListener;

class HomeSchoolAmTimeListener implements TimeSelectListener {
    final HomeAndSchoolActivity activity;

    HomeSchoolAmTimeListener(HomeAndSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelected(String start1, String start2, String end1, String end2)
    {
        // Parts are trimmed and joined with a colon, e.g. " 07" and "30 " give "07:30".
        activity.amStartText.setText(start1.trim() + ":" + start2.trim());
        activity.amEndText.setText(end1.trim() + ":" + end2.trim());
        // The picker popups close once both labels are set.
        activity.dismissPopups();
    }
}

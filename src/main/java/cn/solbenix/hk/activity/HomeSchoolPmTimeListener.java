package cn.solbenix.hk.activity;

import cn.solbenix.hk.view.TimeSelectListener;

class HomeSchoolPmTimeListener implements TimeSelectListener {
    final HomeAndSchoolActivity activity;

    HomeSchoolPmTimeListener(HomeAndSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelected(String start1, String start2, String end1, String end2)
    {
        // Parts are trimmed and joined with a colon, e.g. " 13" and "45 " give "13:45".
        activity.pmStartText.setText(start1.trim() + ":" + start2.trim());
        activity.pmEndText.setText(end1.trim() + ":" + end2.trim());
        // The picker popups close once both labels are set.
        activity.dismissPopups();
    }
}

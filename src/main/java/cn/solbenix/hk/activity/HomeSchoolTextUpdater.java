/*
 * Copies the text chosen in the grade selector into the activity's reminder text view, replacing
 * what it showed.
 */
package cn.solbenix.hk.activity;

import cn.solbenix.hk.view.GradeSelectListener;

class HomeSchoolTextUpdater implements GradeSelectListener {
    final HomeAndSchoolActivity activity;

    HomeSchoolTextUpdater(HomeAndSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextInput(String text)
    {
        activity.reminderText.setText(text);
    }
}

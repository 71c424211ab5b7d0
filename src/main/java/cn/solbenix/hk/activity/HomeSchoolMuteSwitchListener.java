/*
 * Reacts to the mute switch on HomeAndSchoolActivity. It marks the screen's settings as changed,
 * offers Save in the title bar and shows or hides muteRow. The activity's ignoreCheckChanges flag
 * decides whether a flip counts as a change.
 */
package cn.solbenix.hk.activity;

import android.view.View;
import android.widget.CompoundButton;

import cn.solbenix.hk.R;

/**
 * Shows muteRow only while the switch is on, and always puts Save in the title bar.
 */
class HomeSchoolMuteSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final HomeAndSchoolActivity activity;

    HomeSchoolMuteSwitchListener(HomeAndSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // While ignoreCheckChanges is set, changed is left alone, but Save and the row still
        // update.
        if (!activity.ignoreCheckChanges) {
            activity.changed = true;
        }

        activity.setRightText(activity.getStringById(R.string.common_save));
        // muteRow's visibility is set from isChecked on every call, so it matches the switch after
        // each flip.
        if (!isChecked) {
            activity.muteRow.setVisibility(View.GONE);
        } else {
            activity.muteRow.setVisibility(View.VISIBLE);
        }
    }
}

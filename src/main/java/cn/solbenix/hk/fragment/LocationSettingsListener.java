/*
 * Dialog button handler that opens the system location source settings screen through the
 * fragment's activity. It does not dismiss the dialog itself, so the dialog stays open behind the
 * settings screen.
 */
package cn.solbenix.hk.fragment;

import android.content.Intent;
import android.provider.Settings;

import cn.solbenix.hk.view.dialog.ConfirmDialog;
import cn.solbenix.hk.view.dialog.DialogButtonListener;

class LocationSettingsListener implements DialogButtonListener {

    final LocationFragment fragment;

    LocationSettingsListener(LocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(ConfirmDialog dialog) {
        fragment.activity.startActivity(new Intent(
                Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

}

/*
 * Maps a click on one of the sheet's three buttons to a listener call or a dismiss, so a listener
 * set after construction still takes effect.
 */
package cn.solbenix.hk.view.dialog;

import android.view.View;

import cn.solbenix.hk.R;

/**
 * The first action calls onLogout, the second onExitApp; cancel only closes the sheet.
 */
class ChoiceSheetClick implements View.OnClickListener {

    final ChoiceSheet sheet;

    ChoiceSheetClick(ChoiceSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sheet_cancel_btn || sheet.listener == null) {
            sheet.dismiss();
        } else if (v.getId() == R.id.sheet_relogin_btn) {
            // Listener calls do not close the sheet; the listener gets the sheet so it can dismiss
            // it itself.
            sheet.listener.onLogout(sheet);
        } else {
            sheet.listener.onExitApp(sheet);
        }
    }
}

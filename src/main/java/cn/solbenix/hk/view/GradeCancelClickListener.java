/*
 * Holds the grade popup so a click can reach its window; nothing else of the popup is read.
 */
package cn.solbenix.hk.view;

import android.view.View;

class GradeCancelClickListener implements View.OnClickListener {

    GradeCancelClickListener(GradePickerPopup popup) {
        this.popup = popup;
    }

    final GradePickerPopup popup;

    /**
     * Closes without reporting a grade.
     */
    @Override
    public void onClick(View v) {
        popup.popupWindow.dismiss();
    }
}

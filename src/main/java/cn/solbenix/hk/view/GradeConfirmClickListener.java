/*
 * Confirm handler for the grade popup. It reports popup.grade, which is the value last written by
 * the change listener or whatever the popup held before.
 */
package cn.solbenix.hk.view;

import android.view.View;

class GradeConfirmClickListener implements View.OnClickListener {

    GradeConfirmClickListener(GradePickerPopup popup) {
        this.popup = popup;
    }

    final GradePickerPopup popup;

    /**
     * Reports the stored grade if a listener is set, then always closes.
     */
    @Override
    public void onClick(View v) {
        if (popup.selectListener != null) {
            popup.selectListener.onTextInput(popup.grade);
        }
        popup.popupWindow.dismiss();
    }
}

/*
 * Click handler that sends the popup's current hour and minute strings to its select listener, if
 * one is set, and then closes the popup window.
 */
package cn.solbenix.hk.view;

import android.view.View;

class TimeConfirmClickListener implements View.OnClickListener {

    TimeConfirmClickListener(HourMinutePickerPopup popup) {
        this.popup = popup;
    }

    final HourMinutePickerPopup popup;

    @Override
    public void onClick(View v) {
        if (popup.selectListener != null) {
            popup.selectListener.onTimeSelect(popup.hour, popup.minute);
        }
        popup.popupWindow.dismiss();
    }
}

/*
 * Click handler that closes the hour-minute popup window without reporting any time.
 */
package cn.solbenix.hk.view;

import android.view.View;

class TimeCancelClickListener implements View.OnClickListener {

    TimeCancelClickListener(HourMinutePickerPopup popup) {
        this.popup = popup;
    }

    final HourMinutePickerPopup popup;

    @Override
    public void onClick(View v) {
        popup.popupWindow.dismiss();
    }
}

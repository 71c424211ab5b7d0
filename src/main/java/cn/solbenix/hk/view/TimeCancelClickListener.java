package cn.solbenix.hk.view;

import android.view.View;

class TimeCancelClickListener implements View.OnClickListener {

    TimeCancelClickListener(TimePickerPopup2 popup) {
        this.popup = popup;
    }

    final TimePickerPopup2 popup;

    /**
     * Closes without reporting a time.
     */
    @Override
    public void onClick(View v) {
        popup.popupWindow.dismiss();
    }
}

package cn.solbenix.hk.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes all touches so they never reach the outer dismisser.
 */
class TimeConsumeTouchListener implements View.OnTouchListener {

    TimeConsumeTouchListener(TimePickerPopup2 popup) {
        this.popup = popup;
    }

    final TimePickerPopup2 popup;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}

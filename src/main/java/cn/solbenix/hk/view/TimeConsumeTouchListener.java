/*
 * Touch handler that consumes every event on its view by returning true, so none of them passes
 * any further.
 */
package cn.solbenix.hk.view;

import android.view.MotionEvent;
import android.view.View;

class TimeConsumeTouchListener implements View.OnTouchListener {

    TimeConsumeTouchListener(HourMinutePickerPopup popup) {
        this.popup = popup;
    }

    final HourMinutePickerPopup popup;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}

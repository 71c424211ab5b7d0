/*
 * Returns true for every event type, down included, so the whole gesture is claimed by the view it
 * is attached to.
 */
package cn.solbenix.hk.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes all touches so they never reach the outer dismisser.
 */
class GradeConsumeTouchListener implements View.OnTouchListener {

    GradeConsumeTouchListener(GradePickerPopup popup) {
        this.popup = popup;
    }

    final GradePickerPopup popup;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}

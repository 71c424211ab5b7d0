/*
 * Touch handler that returns true for every event, so each touch on the view it is attached to is
 * consumed there and goes no further.
 */
package cn.solbenix.hk.view;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {

    ConsumeTouchListener(SecondPickerPopup popup) {
        this.popup = popup;
    }

    final SecondPickerPopup popup;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}

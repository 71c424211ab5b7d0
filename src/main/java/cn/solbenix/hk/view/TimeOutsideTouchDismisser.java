/*
 * Closes the hour-minute popup window on the first finger down on its view, then returns false so
 * the touch is not consumed and the view still handles the event itself.
 */
package cn.solbenix.hk.view;

import android.view.MotionEvent;
import android.view.View;

class TimeOutsideTouchDismisser implements View.OnTouchListener {

    TimeOutsideTouchDismisser(HourMinutePickerPopup popup) {
        this.popup = popup;
    }

    final HourMinutePickerPopup popup;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                popup.popupWindow.dismiss();
                break;
            default:
                break;
        }
        return false;
    }
}

/*
 * Closes the grade popup's window on the first down event and ignores moves, ups and cancels.
 */
package cn.solbenix.hk.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dismisses the grade popup when a finger goes down; returns false so dispatch continues.
 */
class GradeOutsideTouchDismisser implements View.OnTouchListener {

    GradeOutsideTouchDismisser(GradePickerPopup popup) {
        this.popup = popup;
    }

    final GradePickerPopup popup;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getAction() for a second finger gives ACTION_POINTER_DOWN, not ACTION_DOWN, so only the
        // first finger down dismisses.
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

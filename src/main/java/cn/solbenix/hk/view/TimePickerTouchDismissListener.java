package cn.solbenix.hk.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * On ACTION_DOWN it dismisses the popup, and it returns false so the event is not consumed.
 */
class TimePickerTouchDismissListener implements View.OnTouchListener {
	final TimePickerPopup popup;
        
	TimePickerTouchDismissListener(TimePickerPopup popup) {
            this.popup = popup;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			popup.popupWindow.dismiss();
		default:
		}
		return false;
	}
}

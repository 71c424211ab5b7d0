/*
 * Returns true for every touch on the picker panel, consuming it there.
 */
package cn.solbenix.hk.view;

import android.view.MotionEvent;
import android.view.View;

class TimePickerTouchConsumeListener implements View.OnTouchListener {
        final TimePickerPopup popup;
        
	TimePickerTouchConsumeListener(TimePickerPopup popup) {
          this.popup = popup;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent e) {
		return true;
	}
}

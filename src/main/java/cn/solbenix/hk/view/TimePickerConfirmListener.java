/*
 * Confirm button handler. When a callback is set, it rejects a range whose start and end hour and
 * minute are all equal with a short toast; otherwise it passes the four strings to the callback.
 */
package cn.solbenix.hk.view;

import android.view.View;
import android.widget.Toast;

class TimePickerConfirmListener implements View.OnClickListener {
        
	final TimePickerPopup popup;
	
	TimePickerConfirmListener(TimePickerPopup popup) {
		this.popup = popup;
	}
	
	@Override
	public void onClick(View v) {
		if (popup.callback != null) {
			// 08:00 to 08:00 shows the toast, while 08:00 to 08:01 is sent on. Comparison is by
			// string, so "8" and "08" count as different.
			if (popup.startHour.equals(popup.endHour) && popup.startMinute.equals(popup.endMinute)) {
				Toast.makeText(popup.context, "开始时间不能与结束时间相同哦！", Toast.LENGTH_SHORT).show();
                        }else{
                            popup.callback.onTimeSelected(popup.startHour, popup.startMinute, popup.endHour, popup.endMinute);
                        }
                }
        }
}

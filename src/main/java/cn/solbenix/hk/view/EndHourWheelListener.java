/*
 * Stores each new end hour in the popup, resizes the wheel's text, and then rebuilds the end
 * minutes for that hour.
 */
package cn.solbenix.hk.view;

import cn.solbenix.hk.wheel.widget.views.OnWheelChangedListener;
import cn.solbenix.hk.wheel.widget.views.WheelView;

class EndHourWheelListener implements OnWheelChangedListener {
        
        final TimePickerPopup popup;

	EndHourWheelListener(TimePickerPopup popup) {
                this.popup = popup;
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		String selected = (String)popup.endHourAdapter.getItemText(wheel.getCurrentItem());
		popup.endHour = selected;
		popup.updateTextSizes(selected, popup.endHourAdapter);
		// In am and pm mode the end minutes start at the start minute only when the end hour now
		// equals the start hour. all_day returns early and leaves them at 00–59.
		if (popup.amPm.equals("am")) {
			popup.populateEndMinutes(Integer.valueOf(popup.startMinute));
		}else if(popup.amPm.equals("pm")) {
			popup.populateEndMinutes(Integer.valueOf(popup.startMinute));
		}else if(popup.amPm.equals("all_day")) {
			return;
		}
	}
}

/*
 * Stores the new start minute and resizes the text, then in am or pm mode rebuilds the end
 * minutes.
 */
package cn.solbenix.hk.view;

import cn.solbenix.hk.wheel.widget.views.OnWheelChangedListener;
import cn.solbenix.hk.wheel.widget.views.WheelView;

class StartMinuteWheelListener implements OnWheelChangedListener {
        
        final TimePickerPopup popup;

	StartMinuteWheelListener(TimePickerPopup popup) {
                this.popup = popup;
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		String selected = (String)popup.startMinuteAdapter.getItemText(wheel.getCurrentItem());
		popup.startMinute = selected;
                popup.updateTextSizes(selected, popup.startMinuteAdapter);
                // Start 08:30 with end hour "08" gives end minutes "30" to "59". With end hour
                // "09" they are "00" to "59". startMinute must be a numeric string for
                // Integer.valueOf.
                if (popup.amPm.equals("am")) {
                    popup.populateEndMinutes(Integer.valueOf(popup.startMinute));
                }else if(popup.amPm.equals("pm")) {
                    popup.populateEndMinutes(Integer.valueOf(popup.startMinute));
                }else if(popup.amPm.equals("all_day")) {
                        return;
                }
	}
}

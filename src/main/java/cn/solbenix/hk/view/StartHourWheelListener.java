/*
 * Stores the new start hour and resizes the text. In am or pm mode it then rebuilds the end hours
 * from that start, which also resets the end hour to it.
 */
package cn.solbenix.hk.view;

import cn.solbenix.hk.wheel.widget.views.OnWheelChangedListener;
import cn.solbenix.hk.wheel.widget.views.WheelView;

class StartHourWheelListener implements OnWheelChangedListener {
        
        final TimePickerPopup popup;

	StartHourWheelListener(TimePickerPopup popup) {
                this.popup = popup;
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		String selected = (String)popup.startHourAdapter.getItemText(wheel.getCurrentItem());
		popup.startHour = selected;
                popup.updateTextSizes(selected, popup.startHourAdapter);
                // In am mode, a start of "09" gives end hours "09" to "11". The end minutes are
                // not rebuilt here, and all_day keeps the full lists.
                if (popup.amPm.equals("am")) {
                        popup.populateEndHours(Integer.valueOf(popup.startHour));
                }else if(popup.amPm.equals("pm")) {
                        popup.populateEndHoursPm(Integer.valueOf(popup.startHour));
                }else if(popup.amPm.equals("all_day")) {
                        return;
                }
	}
}

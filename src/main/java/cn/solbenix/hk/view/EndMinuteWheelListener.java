/*
 * Records each newly selected end minute in the popup and enlarges its text. No other wheel is
 * rebuilt from this value.
 */
package cn.solbenix.hk.view;

import cn.solbenix.hk.wheel.widget.views.OnWheelChangedListener;
import cn.solbenix.hk.wheel.widget.views.WheelView;

class EndMinuteWheelListener implements OnWheelChangedListener {
        
        final TimePickerPopup popup;
	EndMinuteWheelListener(TimePickerPopup popup) {
            this.popup = popup;
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		String selected = (String)popup.endMinuteAdapter.getItemText(wheel.getCurrentItem());
		popup.endMinute = selected;
		popup.updateTextSizes(selected, popup.endMinuteAdapter);
	}
}

/*
 * When a scroll of the start-minute wheel finishes, reads the centred entry and enlarges its text
 * while shrinking the others. No stored time changes.
 */
package cn.solbenix.hk.view;

import cn.solbenix.hk.wheel.widget.views.OnWheelScrollListener;
import cn.solbenix.hk.wheel.widget.views.WheelView;

class StartMinuteScrollListener implements OnWheelScrollListener {
	
        
	final TimePickerPopup popup;

	StartMinuteScrollListener(TimePickerPopup popup) {
                this.popup = popup;
	}
	
	@Override
	public void onScrollingStarted(WheelView wheel) {
	}
	
	@Override
	public void onScrollingFinished(WheelView wheel) {
		String selected = (String)popup.startMinuteAdapter.getItemText(wheel.getCurrentItem());
		popup.updateTextSizes(selected, popup.startMinuteAdapter);
	}
}

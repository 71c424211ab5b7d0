/*
 * When a scroll of the end-minute wheel finishes, reads the centred entry and enlarges its text
 * while shrinking the others. No stored time changes here.
 */
package cn.solbenix.hk.view;

import cn.solbenix.hk.wheel.widget.views.OnWheelScrollListener;
import cn.solbenix.hk.wheel.widget.views.WheelView;

class EndMinuteScrollListener implements OnWheelScrollListener {
        final TimePickerPopup popup;

	EndMinuteScrollListener(TimePickerPopup popup) {
            this.popup = popup;
	}
	
	@Override
	public void onScrollingStarted(WheelView wheel) {
	}
	
	@Override
	public void onScrollingFinished(WheelView wheel) {
		String selected = (String) popup.endMinuteAdapter.getItemText(wheel.getCurrentItem());
                popup.updateTextSizes(selected, popup.endMinuteAdapter);
	}
}

/*
 * When the minute wheel changes, stores the minute string at the wheel's current position in the
 * popup's minute field, which confirm reads, and enlarges that item's text.
 */
package cn.solbenix.hk.view;

import cn.solbenix.hk.wheel.widget.views.OnWheelChangedListener;
import cn.solbenix.hk.wheel.widget.views.WheelView;

class TimeMinuteChangedListener implements OnWheelChangedListener {

    TimeMinuteChangedListener(HourMinutePickerPopup popup) {
        this.popup = popup;
    }

    final HourMinutePickerPopup popup;

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        popup.minute = (String) popup.minuteAdapter.getItemText(wheel.getCurrentItem());
        popup.updateTextSizes(popup.minute,
                popup.minuteAdapter);
    }
}

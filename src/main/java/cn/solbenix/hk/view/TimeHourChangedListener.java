/*
 * When the hour wheel changes, stores the hour string at the wheel's current position in the
 * popup's hour field, which confirm reads, and enlarges that item's text.
 */
package cn.solbenix.hk.view;

import cn.solbenix.hk.wheel.widget.views.OnWheelChangedListener;
import cn.solbenix.hk.wheel.widget.views.WheelView;

class TimeHourChangedListener implements OnWheelChangedListener {

    TimeHourChangedListener(HourMinutePickerPopup popup) {
        this.popup = popup;
    }

    final HourMinutePickerPopup popup;

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        popup.hour = (String) popup.hourAdapter.getItemText(wheel.getCurrentItem());
        popup.updateTextSizes(popup.hour,
                popup.hourAdapter);
    }
}

/*
 * When the minute wheel stops scrolling, re-applies the text sizes so the item at the current
 * position is enlarged; the start of scrolling is ignored and the stored minute stays as it is.
 */
package cn.solbenix.hk.view;

import cn.solbenix.hk.wheel.widget.views.OnWheelScrollListener;
import cn.solbenix.hk.wheel.widget.views.WheelView;

class TimeMinuteScrollListener implements OnWheelScrollListener {

    TimeMinuteScrollListener(HourMinutePickerPopup popup) {
        this.popup = popup;
    }

    final HourMinutePickerPopup popup;

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        String selectedMinute = (String) popup.minuteAdapter.getItemText(wheel.getCurrentItem());
        popup.updateTextSizes(selectedMinute, popup.minuteAdapter);
    }
}

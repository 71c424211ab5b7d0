/*
 * When the hour wheel stops scrolling, re-applies the text sizes so the item at the current
 * position is enlarged; the start of scrolling is ignored and the stored hour stays as it is.
 */
package cn.solbenix.hk.view;

import cn.solbenix.hk.wheel.widget.views.OnWheelScrollListener;
import cn.solbenix.hk.wheel.widget.views.WheelView;

class TimeHourScrollListener implements OnWheelScrollListener {

    TimeHourScrollListener(HourMinutePickerPopup popup){
        this.popup = popup;
    }

    final HourMinutePickerPopup popup;

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        String selectedHour = (String) popup.hourAdapter.getItemText(wheel.getCurrentItem());
        popup.updateTextSizes(selectedHour,popup.hourAdapter);
    }
}

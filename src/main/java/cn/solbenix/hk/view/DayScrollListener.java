/*
 * When the day wheel stops scrolling, re-applies the selected and normal text sizes for the item
 * at the current position; the start of scrolling is ignored and selectedDay is left as it is.
 */
package cn.solbenix.hk.view;

import cn.solbenix.hk.wheel.widget.views.OnWheelScrollListener;
import cn.solbenix.hk.wheel.widget.views.WheelView;

class DayScrollListener implements OnWheelScrollListener {

    DayScrollListener(DatePickerDialog dialog){
        this.dialog = dialog;
    }

    final DatePickerDialog dialog;

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        String selectedDay = (String) dialog.dayAdapter.getItemText(wheel.getCurrentItem());
        dialog.updateTextSizes(selectedDay, dialog.dayAdapter);
    }
}

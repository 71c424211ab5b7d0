/*
 * When the month wheel stops scrolling, re-applies the selected and normal text sizes for the item
 * at its current position; the start of scrolling is ignored and selectedMonth is left as it is.
 */
package cn.solbenix.hk.view;

import cn.solbenix.hk.wheel.widget.views.OnWheelScrollListener;
import cn.solbenix.hk.wheel.widget.views.WheelView;

class MonthScrollListener implements OnWheelScrollListener {

    MonthScrollListener(DatePickerDialog dialog){
        this.dialog = dialog;
    }

    final DatePickerDialog dialog;

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        String selectedMonth = (String) dialog.monthAdapter.getItemText(wheel.getCurrentItem());
        dialog.updateTextSizes(selectedMonth, dialog.monthAdapter);
    }
}

/*
 * When the year wheel stops scrolling, re-applies the selected and normal text sizes for the item
 * at its current position; the start of scrolling is ignored and selectedYear is left as it is.
 */
package cn.solbenix.hk.view;

import cn.solbenix.hk.wheel.widget.views.OnWheelScrollListener;
import cn.solbenix.hk.wheel.widget.views.WheelView;

class YearScrollListener implements OnWheelScrollListener {

    YearScrollListener(DatePickerDialog dialog) {
        this.dialog = dialog;
    }

    final DatePickerDialog dialog;

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        String selectedYear = (String) dialog.yearAdapter.getItemText(wheel.getCurrentItem());
        dialog.updateTextSizes(selectedYear, dialog.yearAdapter);
    }
}

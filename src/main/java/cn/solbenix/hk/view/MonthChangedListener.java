/*
 * When the month wheel changes, stores the new month string, resizes its text and rebuilds the day
 * wheel: indexOfMonth recomputes maxDay, populateDays refills the shared day list, and a new
 * adapter is set with the wheel reset to day 1.
 */
package cn.solbenix.hk.view;

import cn.solbenix.hk.wheel.widget.views.OnWheelChangedListener;
import cn.solbenix.hk.wheel.widget.views.WheelView;

class MonthChangedListener implements OnWheelChangedListener {

    MonthChangedListener(DatePickerDialog dialog){
        this.dialog = dialog;
    }

    final DatePickerDialog dialog;

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        dialog.selectedMonth = (String) dialog.monthAdapter.getItemText(wheel.getCurrentItem());
        dialog.updateTextSizes(dialog.selectedMonth, dialog.monthAdapter);
        // Called for its side effect on maxDay; the returned index is not used.
        dialog.indexOfMonth(Integer.parseInt(dialog.selectedMonth));
        dialog.populateDays(dialog.maxDay);
        dialog.dayAdapter = new DateWheelAdapter(dialog, dialog.context, dialog.days, 0,
                dialog.textSizeSelected, dialog.textSizeNormal);
        dialog.dayWheel.setVisibleItems(5);
        dialog.dayWheel.setViewAdapter(dialog.dayAdapter);
        dialog.dayWheel.setCurrentItem(0);
    }
}

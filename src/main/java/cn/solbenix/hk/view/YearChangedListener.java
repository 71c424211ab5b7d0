/*
 * When the year wheel changes, stores the year as a string and a number, resizes its text and
 * rebuilds the month wheel: indexOfYear sets maxMonth, populateMonths refills the shared month
 * list, and a new adapter is set with the wheel reset to the first month.
 */
package cn.solbenix.hk.view;

import cn.solbenix.hk.wheel.widget.views.OnWheelChangedListener;
import cn.solbenix.hk.wheel.widget.views.WheelView;

class YearChangedListener implements OnWheelChangedListener {

    YearChangedListener(DatePickerDialog dialog){
        this.dialog = dialog;
    }

    final DatePickerDialog dialog;

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        dialog.selectedYear = (String) dialog.yearAdapter.getItemText(wheel.getCurrentItem());
        dialog.updateTextSizes(dialog.selectedYear, dialog.yearAdapter);
        // parseInt succeeds here because the year items are digit strings from populateYears.
        dialog.year = Integer.parseInt(dialog.selectedYear);
        dialog.indexOfYear(dialog.year);
        dialog.populateMonths(dialog.maxMonth);
        dialog.monthAdapter = new DateWheelAdapter(dialog, dialog.context, dialog.months, 0,
                dialog.textSizeSelected, dialog.textSizeNormal);
        dialog.monthWheel.setVisibleItems(5);
        dialog.monthWheel.setViewAdapter(dialog.monthAdapter);
        dialog.monthWheel.setCurrentItem(0);
    }
}

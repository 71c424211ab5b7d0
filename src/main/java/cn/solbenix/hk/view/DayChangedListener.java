/*
 * On each change of the day wheel, reads the day string at the wheel's current position, enlarges
 * that item's text and stores it as the dialog's selectedDay for confirm.
 */
package cn.solbenix.hk.view;

import cn.solbenix.hk.wheel.widget.views.OnWheelChangedListener;
import cn.solbenix.hk.wheel.widget.views.WheelView;

class DayChangedListener implements OnWheelChangedListener {

    DayChangedListener(DatePickerDialog dialog){
        this.dialog = dialog;
    }

    final DatePickerDialog dialog;

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        String selectedDay = (String) dialog.dayAdapter.getItemText(wheel.getCurrentItem());
        dialog.updateTextSizes(selectedDay, dialog.dayAdapter);
        dialog.selectedDay = selectedDay;
    }
}

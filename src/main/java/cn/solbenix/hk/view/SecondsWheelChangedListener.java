/*
 * Keeps SecondPickerPopup's selectedSeconds in step with its wheel and refreshes item text sizes
 * after each change.
 */
package cn.solbenix.hk.view;

import cn.solbenix.hk.wheel.widget.views.OnWheelChangedListener;
import cn.solbenix.hk.wheel.widget.views.WheelView;

class SecondsWheelChangedListener implements OnWheelChangedListener {

    SecondsWheelChangedListener(SecondPickerPopup popup) {
        this.popup = popup;
    }

    final SecondPickerPopup popup;

    /**
     * Stores the wheel's current item as the selection and enlarges its text.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The cast holds because getItemText always builds a String.
        popup.selectedSeconds = (String) popup.secondsAdapter.getItemText(wheel.getCurrentItem());
        // Sizing uses the value just stored, so the view whose text equals selectedSeconds is
        // enlarged; newValue is never read.
        popup.updateTextSizes(popup.selectedSeconds,
                popup.secondsAdapter);
    }
}

/*
 * Keeps the grade popup's stored grade in step with its wheel on every change, then refreshes
 * which item text is enlarged.
 */
package cn.solbenix.hk.view;

import cn.solbenix.hk.wheel.widget.views.OnWheelChangedListener;
import cn.solbenix.hk.wheel.widget.views.WheelView;

class GradeChangedListener implements OnWheelChangedListener {

    GradeChangedListener(GradePickerPopup popup) {
        this.popup = popup;
    }

    final GradePickerPopup popup;

    /**
     * Records the new grade and enlarges its text.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Reads wheel.getCurrentItem() instead of newValue. The cast holds because
        // GradeWheelAdapter.getItemText builds a String.
        popup.grade = (String) popup.adapter.getItemText(wheel.getCurrentItem());
        popup.updateTextSizes(popup.grade,
                popup.adapter);
    }
}

/*
 * Resizes item texts once the grade wheel stops, so the item it settles on is shown at the
 * selected size.
 */
package cn.solbenix.hk.view;

import cn.solbenix.hk.wheel.widget.views.OnWheelScrollListener;
import cn.solbenix.hk.wheel.widget.views.WheelView;

class GradeScrollListener implements OnWheelScrollListener {

    GradeScrollListener(GradePickerPopup popup){
        this.popup = popup;
    }

    final GradePickerPopup popup;

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    /**
     * Refreshes sizes after scrolling stops; the stored grade is left unchanged here.
     */
    @Override
    public void onScrollingFinished(WheelView wheel) {
        // The local value drives sizing only; popup.grade is written by the change listener.
        String selectedGrade = (String) popup.adapter.getItemText(wheel.getCurrentItem());
        popup.updateTextSizes(selectedGrade,popup.adapter);
    }
}

/*
 * Scroll listener for the seconds wheel: it does nothing when scrolling starts and resizes the
 * item texts when scrolling finishes.
 */
package cn.solbenix.hk.view;

import cn.solbenix.hk.wheel.widget.views.OnWheelScrollListener;
import cn.solbenix.hk.wheel.widget.views.WheelView;

/**
 * Re-applies text sizes once a scroll settles.
 */
class SecondsWheelScrollListener implements OnWheelScrollListener {

    SecondsWheelScrollListener(SecondPickerPopup popup){
        this.popup = popup;
    }

    final SecondPickerPopup popup;

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Uses a local copy, so selectedSeconds is left to the change listener.
        String selectedSeconds = (String) popup.secondsAdapter.getItemText(wheel.getCurrentItem());
        popup.updateTextSizes(selectedSeconds,popup.secondsAdapter);
    }
}

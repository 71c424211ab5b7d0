/*
 * Returning false from onTouch marks every event unconsumed, so the view's own touch handling
 * still runs.
 */
package cn.solbenix.hk.log;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that leaves every touch to the view.
 */
class TouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}

package cn.solbenix.hk.listview.dslv;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Detects horizontal flings and, when the fling is fast enough and the item
 * has not been moved too far in the opposite direction, stops the drag with
 * the fling velocity.
 * 
 */
class GestureFlingListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * 指向Outter Class 对象的引用
     */
    final DragGestureController controller;

    GestureFlingListener(final DragGestureController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX,
            final float velocityY) {
        // A fling counts only when enabled and armed by flingReady.
        if (controller.flingEnabled && controller.flingReady) {
            // The opposite-direction tolerance is a fifth of the view width, e.g. 500 px gives
            // 100.
            final int slop = (controller.flingView.getWidth() / 5);

            // A right fling faster than flingVelocity stops the drag, unless the item already sits
            // more than slop to the left. Left flings mirror this.
            if (velocityX > controller.flingVelocity) {
                if (controller.flingOffset > -slop) {
                    controller.flingView.stopDrag(true, velocityX);
                }
            } else if (velocityX < -controller.flingVelocity) {
                if (controller.flingOffset < slop) {
                    controller.flingView.stopDrag(true, velocityX);
                }
            }

            // Every fling disarms flingReady, whether or not it stopped the drag.
            controller.flingReady = false;
        }

        // Returning false leaves the event unconsumed.
        return false;
    }

}

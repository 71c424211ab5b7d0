/*
 * WheelView calls onScrollingStarted on the first drag move or fling, and calls
 * onScrollingFinished once, after the final snap ends.
 */
package cn.solbenix.hk.wheel.widget.views;

/**
 * Told when a touch or fling scroll of the wheel starts and when the wheel has settled.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}

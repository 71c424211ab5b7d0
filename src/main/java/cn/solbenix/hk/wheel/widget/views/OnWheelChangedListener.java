/*
 * Lets other code react to a WheelView's item changes; WheelView calls onChanged after it has
 * stored the new index.
 */
package cn.solbenix.hk.wheel.widget.views;

/**
 * Told whenever the wheel's current item changes.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}

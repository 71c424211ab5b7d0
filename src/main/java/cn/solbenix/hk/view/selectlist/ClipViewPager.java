/*
 * ViewPager that turns a short tap on a visible side page into a page change. Every touch still
 * goes on to the normal ViewPager handling.
 */
package cn.solbenix.hk.view.selectlist;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A pager narrower than its parent, whose side pages stay visible (the parent does not clip
 * them). A tap on a side page makes it the centre page.
 */
public class ClipViewPager extends ViewPager {

    private float downRawX;
    private int touchSlop;

    public ClipViewPager(Context context) {
        this(context, null);
    }

    public ClipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Uses screen coordinates, since the parent also hands on touches that land beside the pager.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downRawX = ev.getRawX();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && Math.abs(ev.getRawX() - downRawX) < touchSlop
                && getAdapter() != null && getWidth() > 0) {
            int[] location = new int[2];
            getLocationOnScreen(location);
            // Counts whole page widths (width plus margin) from the pager's left edge to the tap,
            // floored so taps left of the pager give negative steps. Example with width 300 and
            // margin 20: a tap 350 px right of the edge gives floor(1.09) = 1, the next page. A
            // tap 50 px left of it gives floor(-0.16) = -1, the previous page. A tap inside the
            // pager gives 0 and no change.
            int pages = (int) Math.floor((ev.getRawX() - location[0]) / (getWidth() + getPageMargin()));
            int target = getCurrentItem() + pages;
            if (pages != 0 && target >= 0 && target < getAdapter().getCount()) {
                setCurrentItem(target);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}

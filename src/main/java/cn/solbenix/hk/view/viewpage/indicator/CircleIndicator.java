/*
 * Row of dot views kept in step with a ViewPager. setViewPager builds count dots and registers the
 * indicator as a page listener of the pager. onPageSelected then marks the matching dot selected.
 * All three callbacks are forwarded unchanged to the optional outside listener.
 */
package cn.solbenix.hk.view.viewpage.indicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.solbenix.hk.R;

/**
 * One dot per page; the dot of the shown page is selected. Page events of the pager are handed
 * on to the listener set with setOnPageChangeListener.
 */
public class CircleIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private ViewPager.OnPageChangeListener pageChangeListener;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager viewPager, int count) {
        // Clears the old dots, so a repeated call rebuilds the row for the new count.
        removeAllViews();
        // 8 dp in pixels, truncated. At density 2 a dot is 16 px with 8 px margins on each side,
        // so neighbours sit 16 px apart; at density 1.5 a dot is 12 px.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            dot.setBackgroundResource(R.drawable.views_indicator_dot);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        // The dot count is not checked against the adapter, and a page index at or beyond count
        // selects no dot.
        viewPager.addOnPageChangeListener(this);
        // Marks the initial dot at once. An outside listener that is already set also receives
        // this as onPageSelected for the current page.
        onPageSelected(viewPager.getCurrentItem());
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }
}

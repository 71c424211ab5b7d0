/*
 * Lays one row out as the content view and a horizontal menu strip side by side. offset, always
 * between -menuWidth and 0, shifts both left so the strip slides in from the right edge. bind
 * fills the strip from a SwipeMenu and resets the row to closed. setOffset moves at once, while
 * smoothOpen and smoothClose drive a Scroller that a Runnable steps every few milliseconds.
 * SwipeMenuListView sets the offset from touches, and button taps come back through
 * onMenuButtonClick.
 */
package cn.solbenix.hk.listview.swipemenulistview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import java.util.List;

/**
 * One row of a SwipeMenuListView: the caller's content view, and to its right the menu buttons.
 * Swiping shifts both left by offset, from 0 (closed) to -menuWidth (open).
 */
class SwipeMenuLayout extends ViewGroup {

    private static final int ANIMATION_DURATION = 250;

    /**
     * Milliseconds between animation steps, so one 250 ms slide takes roughly 25 steps.
     */
    private static final int FRAME_DELAY = 10;

    private final SwipeMenuListView listView;

    private final View contentView;

    private final LinearLayout menuView;

    /**
     * Null until bind runs.
     */
    private SwipeMenu menu;

    private int position;

    /**
     * Sum of the item widths, recomputed on every bind.
     */
    private int menuWidth;

    /**
     * Kept within [-menuWidth, 0] because every change goes through setOffset.
     */
    private int offset;

    private final Scroller scroller;

    private final Runnable animationStep = new Runnable() {
        @Override
        public void run() {
            // Each step takes the Scroller's current x as the offset and reposts itself until the
            // Scroller reports it has finished.
            scroller.computeScrollOffset();
            setOffset(scroller.getCurrX());
            if (!scroller.isFinished()) {
                postDelayed(this, FRAME_DELAY);
            }
        }
    };

    SwipeMenuLayout(SwipeMenuListView listView, View contentView) {
        super(listView.getContext());
        this.listView = listView;
        this.contentView = contentView;
        scroller = new Scroller(listView.getContext());
        menuView = new LinearLayout(listView.getContext());
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        // The content is child 0 and the menu child 1, and both are placed by layoutChildren, not
        // by a layout manager.
        addView(contentView);
        addView(menuView);
    }

    View getContentView() {
        return contentView;
    }

    int getPosition() {
        return position;
    }

    SwipeMenu getMenu() {
        return menu;
    }

    int getMenuWidth() {
        return menuWidth;
    }

    int getOffset() {
        return offset;
    }

    boolean isOpen() {
        // Any partial swipe counts as open, not only a fully shown menu.
        return offset < 0;
    }

    /**
     * True if the list-relative x falls on the shown part of the menu.
     */
    boolean isInMenu(float x) {
        // Example: a row at left 0 and width 1080 with offset -300 treats x from 780 onward as the
        // menu.
        return isOpen() && x >= getLeft() + getWidth() + offset;
    }

    /**
     * Shows the row for position, closed, with the buttons of menu.
     */
    void bind(int position, SwipeMenu menu) {
        this.position = position;
        this.menu = menu;
        // A recycled layout is rebound to other positions, so the old buttons go first.
        menuView.removeAllViews();
        menuWidth = 0;
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            menuView.addView(createItemView(items.get(i), i));
            menuWidth += items.get(i).getWidth();
        }
        // A running animation is stopped so a leftover step cannot move the rebound row away from
        // closed.
        scroller.forceFinished(true);
        removeCallbacks(animationStep);
        setOffset(0);
    }

    private View createItemView(SwipeMenuItem item, int index) {
        Context context = getContext();
        LinearLayout itemView = new LinearLayout(context);
        itemView.setOrientation(LinearLayout.VERTICAL);
        itemView.setGravity(Gravity.CENTER);
        // Each button has its item's fixed width and the strip's full height.
        itemView.setLayoutParams(new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
        itemView.setBackground(item.getBackground());
        if (item.getIcon() != null) {
            ImageView iconView = new ImageView(context);
            iconView.setImageDrawable(item.getIcon());
            itemView.addView(iconView);
        }
        if (item.getTitle() != null && item.getTitle().length() > 0) {
            TextView titleView = new TextView(context);
            titleView.setText(item.getTitle());
            titleView.setGravity(Gravity.CENTER);
            if (item.getTitleSize() > 0) {
                // setTextSize(float) takes sp.
                titleView.setTextSize(item.getTitleSize());
            }
            titleView.setTextColor(item.getTitleColor());
            itemView.addView(titleView);
        }
        // The index matches the item's place in getMenuItems, which is what the click callback
        // reports.
        itemView.setOnClickListener(new MenuButtonListener(this, index));
        return itemView;
    }

    void setOffset(int newOffset) {
        // Example: with menuWidth 300, -450 becomes -300 and 40 becomes 0.
        offset = Math.max(-menuWidth, Math.min(0, newOffset));
        // Before the first layout the width is 0, so only the field changes and onLayout places
        // the children later.
        if (getWidth() > 0) {
            layoutChildren(getWidth(), getHeight());
        }
        invalidate();
    }

    void smoothOpen() {
        smoothTo(-menuWidth);
    }

    void smoothClose() {
        smoothTo(0);
    }

    private void smoothTo(int target) {
        removeCallbacks(animationStep);
        scroller.forceFinished(true);
        // The slide starts from the current offset, so a row released halfway animates only the
        // remaining distance; x carries the offset and y stays 0.
        scroller.startScroll(offset, 0, target - offset, 0, ANIMATION_DURATION);
        postDelayed(animationStep, FRAME_DELAY);
    }

    void onMenuButtonClick(int index) {
        listView.onMenuItemClick(this, index);
        // The listener is told first, then the row slides closed.
        smoothClose();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        LayoutParams lp = contentView.getLayoutParams();
        int contentHeightSpec;
        // A fixed content height is used as given; MATCH_PARENT takes the parent's height unless
        // the spec is UNSPECIFIED; anything else lets the content choose.
        if (lp != null && lp.height > 0) {
            contentHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        } else if (lp != null && lp.height == LayoutParams.MATCH_PARENT
                && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            contentHeightSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY);
        } else {
            contentHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), contentHeightSpec);
        // The row is as tall as its content, and the menu is forced to that height at exactly
        // menuWidth.
        int height = contentView.getMeasuredHeight();
        menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren(r - l, b - t);
    }

    private void layoutChildren(int width, int height) {
        // Example: width 1080, offset -300 and menuWidth 300 put the content at -300..780 and the
        // menu at 780..1080.
        contentView.layout(offset, 0, offset + width, height);
        menuView.layout(width + offset, 0, width + offset + menuWidth, height);
    }
}

/*
 * Three paths move the wheel. onTouchEvent drags it through doScroll, while flings and the snap in
 * justify drive the Scroller, whose progress scrollStep feeds back into doScroll every FRAME_DELAY
 * ms. doScroll keeps scrollingOffset within about half a row by moving currentItem through
 * setCurrentItem. Measuring, layout and drawing each call rebuildItems first, so itemsLayout holds
 * the rows around currentItem, and measureItems fixes one shared row height. Every scroll ends in
 * justify followed by finishScrolling, which sends onScrollingFinished.
 */
package cn.solbenix.hk.wheel.widget.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import cn.solbenix.hk.wheel.widget.adapters.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel: the current item sits in the middle of visibleItems rows. Dragging scrolls it
 * item by item, a fling keeps it turning, and on release it settles on the nearest item. Each
 * change of the current item is told to the changing listeners; a touch scroll is framed by
 * onScrollingStarted and onScrollingFinished. A cyclic wheel wraps round its ends.
 * The item views come from the adapter and are laid out in a LinearLayout that this view draws.
 */
public class WheelView extends View {

    /**
     * Length in ms of the snap to the nearest item that justify starts.
     */
    private static final int SCROLL_DURATION = 400;

    /**
     * Delay in ms between two scrollStep frames, used for both flings and snaps.
     */
    private static final int FRAME_DELAY = 10;

    /**
     * Offsets no larger than this many pixels are zeroed at once instead of being animated.
     */
    private static final int MIN_DELTA_FOR_SCROLLING = 1;

    /**
     * Supplies the item views; with null or zero items the wheel draws no rows and does not move
     * on touch.
     */
    private AbstractWheelAdapter viewAdapter;

    /**
     * Index of the item in the middle band; setCurrentItem keeps it within 0..count-1.
     */
    private int currentItem = 0;

    /**
     * Rows shown at once; the requested height and halfRange both derive from it.
     */
    private int visibleItems = 5;

    private boolean isCyclic = false;

    /**
     * Shared row height in px. A value of 0 means not yet measured, and while it is 0, scrolling
     * and flinging do nothing; clearItems resets it.
     */
    private int itemHeight = 0;

    /**
     * Created lazily in rebuildItems and never added to a parent; this view measures, lays out and
     * draws it by hand.
     */
    private LinearLayout itemsLayout;

    /** Logical index (not wrapped) of the first child of itemsLayout. */
    private int firstItem;

    /**
     * Item views removed from itemsLayout and handed back to the adapter as the convert view;
     * blank placeholder rows never go here.
     */
    private final List<View> recycledItems = new ArrayList<View>();

    /**
     * Pixels the rows are shifted from the position that centres currentItem; positive means moved
     * down. doScroll keeps it within half a row, or within one row at the ends of a plain wheel.
     */
    private int scrollingOffset;

    /**
     * True between onScrollingStarted and onScrollingFinished, so each of them is sent once per
     * scroll.
     */
    private boolean isScrollingPerformed;

    /**
     * True while the scroller runs a snap from justify and false during a fling; scrollStep uses
     * it to choose what follows the scroller's end.
     */
    private boolean justifying;

    /**
     * Y of the last touch event that moved the wheel; it is not updated on moves under one pixel,
     * so small moves add up.
     */
    private float lastTouchedY;

    /**
     * Scroller Y at the previous step; reset to 0 for every new fling or snap because both start
     * at 0.
     */
    private int lastScrollY;

    private final Scroller scroller;

    private final GestureDetector gestureDetector;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    /**
     * One animation frame: turns the scroller's progress since the last frame into a doScroll
     * call. It then reposts itself, or at the end moves a fling on to justify and a snap on to
     * finishScrolling.
     */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            // The sign flips here. In a snap from offset 15, currY runs 0 to 15 and the deltas sum
            // to -15, bringing the offset back to 0. In a downward fling the scroller's Y falls,
            // so the deltas are positive and the rows move down with the finger.
            int delta = lastScrollY - currY;
            lastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            // The scroller can stay a pixel short of its end; stop it there.
            if (Math.abs(currY - scroller.getFinalY()) < MIN_DELTA_FOR_SCROLLING) {
                scroller.forceFinished(true);
            }
            if (!scroller.isFinished()) {
                postDelayed(this, FRAME_DELAY);
            } else if (!justifying) {
                justify();
            } else {
                finishScrolling();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The interpolator shapes the startScroll snaps that justify runs.
        scroller = new Scroller(context, new DecelerateInterpolator());
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling is reported on ACTION_UP, and returning true makes onTouchEvent skip its
                // own justify, since the fling ends in one.
                startFling(velocityY);
                return true;
            }
        });
        // With long press off, holding the finger still before flicking does not stop the detector
        // from reporting the fling.
        gestureDetector.setIsLongpressEnabled(false);
        linePaint.setColor(Color.parseColor("#CCCCCC"));
        // Divider lines are one density-independent pixel thick.
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    /**
     * The height and the range of kept rows follow on the next measure.
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    /**
     * Drops all built rows and the measured height so the next measure starts from the new
     * adapter's views; currentItem keeps its value.
     */
    public void setViewAdapter(AbstractWheelAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        clearItems();
    }

    /**
     * Rows are rebuilt because the blank placeholders of a plain wheel become real items on a
     * cyclic one.
     */
    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        clearItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves straight to index (wrapped on a cyclic wheel, ignored outside a plain one) and tells the
     * changing listeners if the item changed.
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            // Wraps into range; with 12 items, -1 becomes 11 and 13 becomes 1.
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            // A direct jump drops any partial scroll; doScroll saves and restores its own offset
            // around this call.
            scrollingOffset = 0;
            int old = currentItem;
            currentItem = index;
            // Listeners run synchronously, before the redraw is requested.
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /**
     * Views are removed without recycling and the recycle list is emptied, so no earlier view is
     * handed to the adapter as convert.
     */
    private void clearItems() {
        if (itemsLayout != null) {
            itemsLayout.removeAllViews();
        }
        recycledItems.clear();
        itemHeight = 0;
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    // ------------------------------------------------------------------ items

    private int halfRange() {
        // Rows kept on each side of currentItem, one more than are visible on that side, so a row
        // that is partly scrolled in already exists; with 5 visible, 5/2+1 = 3, giving 7 rows.
        return visibleItems / 2 + 1;
    }

    /**
     * Keeps itemsLayout holding the items from currentItem-halfRange to currentItem+halfRange,
     * reusing the children still in range. Returns true if anything changed.
     */
    private boolean rebuildItems() {
        if (itemsLayout == null) {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
        int first = currentItem - halfRange();
        int last = currentItem + halfRange();
        int n = itemsLayout.getChildCount();
        if (n == last - first + 1 && firstItem == first) {
            return false;
        }
        // No overlap with the wanted range, so all children are dropped and rebuilt instead of
        // trimmed.
        if (n > 0 && (first > firstItem + n - 1 || last < firstItem)) {
            removeItems(0, n);
            n = 0;
        }
        if (n == 0) {
            firstItem = first;
            for (int i = first; i <= last; i++) {
                addItem(i, false);
            }
            return true;
        }
        // Incremental path, for example with 5 visible and currentItem moving from 10 to 11: the
        // wanted range becomes 8..14 while the children hold 7..13, so item 7 is trimmed here,
        // item 14 is appended below, and firstItem becomes 8.
        if (firstItem < first) {
            removeItems(0, first - firstItem);
            n -= first - firstItem;
            firstItem = first;
        }
        // Trims children past last, counted from the current firstItem.
        if (firstItem + n - 1 > last) {
            removeItems(last - firstItem + 1, n);
            n = last - firstItem + 1;
        }
        for (int i = firstItem + n; i <= last; i++) {
            addItem(i, false);
        }
        // Prepends from the nearest index downward so each insert at position 0 keeps the rows in
        // order.
        for (int i = firstItem - 1; i >= first; i--) {
            addItem(i, true);
        }
        firstItem = first;
        return true;
    }

    private void removeItems(int from, int to) {
        // Removes the children at positions from..to-1, highest first, so lower positions stay
        // valid; tagged placeholders are dropped rather than recycled.
        for (int i = to - 1; i >= from; i--) {
            View child = itemsLayout.getChildAt(i);
            itemsLayout.removeViewAt(i);
            if (child.getTag() == null) {
                recycledItems.add(child);
            }
        }
    }

    private void addItem(int index, boolean atStart) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        View view = null;
        if (count > 0 && (isCyclic || (index >= 0 && index < count))) {
            // Wraps the index for the adapter; with count 12, index -1 gives 11, which only a
            // cyclic wheel reaches.
            int real = ((index % count) + count) % count;
            // Takes the most recently recycled view, if any, as the convert view.
            View convert = recycledItems.isEmpty() ? null : recycledItems.remove(recycledItems.size() - 1);
            view = viewAdapter.getItem(real, convert, itemsLayout);
        }
        if (view == null) {
            // Blank row above the first or below the last item of a plain wheel.
            view = new View(getContext());
            view.setTag(Boolean.TRUE);
        }
        // Before the first measure itemHeight is 0, so the row wraps its content and measureItems
        // can read its natural height.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                itemHeight > 0 ? itemHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
        if (atStart) {
            itemsLayout.addView(view, 0);
        } else {
            itemsLayout.addView(view);
        }
    }

    /**
     * The row height is the tallest item's natural height, then every row is given that height so
     * rows of both text sizes line up.
     */
    private void measureItems(int width) {
        // Measured only after a reset by clearItems; placeholder rows are skipped since they have
        // no content of their own.
        if (itemHeight == 0) {
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            for (int i = 0; i < itemsLayout.getChildCount(); i++) {
                View child = itemsLayout.getChildAt(i);
                if (child.getTag() == null) {
                    // With a known width, rows are measured exactly to it; with 0 they take their
                    // natural width.
                    child.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0),
                            width > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED), unspecified);
                    itemHeight = Math.max(itemHeight, child.getMeasuredHeight());
                }
            }
        }
        // Every row, placeholders included, takes the shared height, so a row's top is its
        // position times itemHeight, which onDraw relies on.
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            itemsLayout.getChildAt(i).getLayoutParams().height = itemHeight;
        }
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0),
                        width > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        rebuildItems();
        measureItems(widthMode == MeasureSpec.EXACTLY ? widthSize : 0);
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : resolveSize(itemsLayout.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // For example, 40 px rows with 5 visible ask for 200 px plus vertical padding; resolveSize
        // then fits this to the parent's spec.
        int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private void layoutItems() {
        // Uses the width left inside the horizontal padding; the layout sits at 0,0, and onDraw
        // translates it into place.
        measureItems(getWidth() - getPaddingLeft() - getPaddingRight());
        itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        rebuildItems();
        layoutItems();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // Scrolling moves currentItem without requesting layout, so the rows can be stale here.
        if (rebuildItems() || itemsLayout.isLayoutRequested()) {
            layoutItems();
        }
        // Place the current item in the middle, shifted by the part of a row scrolled so far.
        int top = (currentItem - firstItem) * itemHeight - (getHeight() - itemHeight) / 2;
        canvas.save();
        // Example: height 200, itemHeight 40 and currentItem three rows below firstItem give top =
        // 120 - 80 = 40, so that row lands at y 80, the middle band, before scrollingOffset shifts
        // it.
        canvas.translate(getPaddingLeft(), -top + scrollingOffset);
        itemsLayout.draw(canvas);
        canvas.restore();

        // The two dividers frame the middle band, at y 80 and 120 in that example.
        float upper = (getHeight() - itemHeight) / 2f;
        canvas.drawLine(0, upper, getWidth(), upper, linePaint);
        canvas.drawLine(0, upper + itemHeight, getWidth(), upper + itemHeight, linePaint);
    }

    // ------------------------------------------------------------------ scrolling

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch is still consumed, but the wheel does not move.
        if (!isEnabled() || viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return true;
        }
        // Every event goes through the detector first; on ACTION_UP the result is true when a
        // fling has been started.
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchedY = event.getY();
                // A new touch stops any running fling or snap where it is.
                scroller.forceFinished(true);
                removeCallbacks(scrollStep);
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The distance is truncated to whole pixels; lastTouchedY advances only when at
                // least one pixel is used.
                int distance = (int) (event.getY() - lastTouchedY);
                if (distance != 0) {
                    startScrolling();
                    doScroll(distance);
                    lastTouchedY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A fling already ends in a justify of its own; a cancel always snaps, because no
                // fling follows it.
                if (!flung || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    justify();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void startFling(float velocityY) {
        // Before the first measure there is no row height to scroll by.
        if (itemHeight == 0) {
            return;
        }
        startScrolling();
        // Marks this as a fling so that scrollStep calls justify when it stops.
        justifying = false;
        lastScrollY = 0;
        // Starts at 0 with the velocity negated, and scrollStep's delta flips the sign back. The
        // bounds are effectively unlimited; on a plain wheel, doScroll holds the wheel at its
        // ends.
        scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
        // Drops a pending step so that only one scrollStep chain runs.
        removeCallbacks(scrollStep);
        postDelayed(scrollStep, FRAME_DELAY);
    }

    /**
     * Scrolls back or on to the nearest whole item; ends the scroll when already there.
     */
    private void justify() {
        removeCallbacks(scrollStep);
        justifying = true;
        if (Math.abs(scrollingOffset) > MIN_DELTA_FOR_SCROLLING) {
            lastScrollY = 0;
            scroller.forceFinished(true);
            // Scrolls from 0 by scrollingOffset; scrollStep's negated deltas then return the
            // offset to 0.
            scroller.startScroll(0, 0, 0, scrollingOffset, SCROLL_DURATION);
            postDelayed(scrollStep, FRAME_DELAY);
        } else {
            // Remainders this small are dropped instead of animated.
            scrollingOffset = 0;
            finishScrolling();
        }
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
        // Redraws even when no scroll was in progress, so a zeroed offset shows.
        invalidate();
    }

    /**
     * Moves the items by delta pixels (down is positive). Every whole row passed makes the item
     * above (or below) current; a plain wheel stops at its ends and only overshoots within a row.
     */
    private void doScroll(int delta) {
        if (itemHeight == 0) {
            return;
        }
        scrollingOffset += delta;
        // Counts the whole rows passed. Java division truncates toward zero, so with 40 px rows an
        // offset of 90 gives 2, and -90 gives -2 with remainder -10.
        int count = scrollingOffset / itemHeight;
        int pos = currentItem - count;
        int itemCount = viewAdapter.getItemsCount();
        int fixPos = scrollingOffset % itemHeight;
        // A remainder up to half a row stays with the current item. Beyond that, the next row in
        // that direction becomes current and the offset changes sign; for example, 25 of 40
        // becomes -15 on the item above.
        if (Math.abs(fixPos) <= itemHeight / 2) {
            fixPos = 0;
        }
        if (isCyclic && itemCount > 0) {
            if (fixPos > 0) {
                pos--;
                count++;
            } else if (fixPos < 0) {
                pos++;
                count--;
            }
            // Wraps the index; with 10 items, item 0 and offset 25 of 40, pos -1 becomes 9.
            pos = ((pos % itemCount) + itemCount) % itemCount;
        } else {
            // At the ends the item stops at 0 or the last index, and count covers only the rows
            // actually passed. For example, item 1, offset 100 and 40 px rows give pos 0 and count
            // 1, and the remaining 60 is clamped to 40 below.
            if (pos < 0) {
                count = currentItem;
                pos = 0;
            } else if (pos >= itemCount) {
                count = currentItem - itemCount + 1;
                pos = itemCount - 1;
            } else if (pos > 0 && fixPos > 0) {
                pos--;
                count++;
            } else if (pos < itemCount - 1 && fixPos < 0) {
                pos++;
                count--;
            }
        }
        // setCurrentItem zeroes scrollingOffset, so it is saved here and rebuilt below.
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos);
        } else {
            invalidate();
        }
        scrollingOffset = offset - count * itemHeight;
        if (!isCyclic) {
            // At an end the wheel may be pulled at most one row past it.
            scrollingOffset = Math.max(-itemHeight, Math.min(itemHeight, scrollingOffset));
        }
    }
}

/*
 * Adds a pull-to-refresh header and a tappable load-more footer to a ListView, both added in the
 * constructor. The header's visible height follows vertical drags while the top of the list is
 * showing. onTouchEvent tracks raw Y between events: moves at the top grow or shrink the header,
 * and the event that ends a touch decides whether a refresh starts, then slides the header back
 * with a Scroller stepped by a posted Runnable. pullRefreshing keeps the header open at
 * headerHeight until stopRefresh.
 */
package cn.solbenix.hk.listview.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import cn.solbenix.hk.R;

/**
 * ListView with a pull-down header: pulled at the top of the list past the header's height and
 * released, it stays open showing "loading" and calls onRefresh; stopRefresh closes it. With
 * pull-load enabled, a "load more" footer row calls onLoadMore when tapped.
 */
public class XListView extends ListView {

    /** The header follows the finger at this fraction of its travel. */
    private static final float OFFSET_RATIO = 1.8f;

    /**
     * Milliseconds for the header to slide back.
     */
    private static final int SCROLL_DURATION = 400;

    private static final int FRAME_DELAY = 10;

    private XListViewListener listener;

    private final XListViewHeader header;

    /**
     * 60 dp in pixels, e.g. 120 px at density 2. It is both the pull threshold for a refresh and
     * the height the header rests at while refreshing.
     */
    private final int headerHeight;

    private final TextView footerView;

    /**
     * True from the release that starts a refresh until stopRefresh; while set, the header state
     * is not changed by pulling.
     */
    private boolean pullRefreshing;

    /**
     * Raw Y of the previous event, or -1 when no touch is being tracked.
     */
    private float lastY = -1;

    private final Scroller scroller;

    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            // Each step applies the Scroller's current y as the header height, and reposting stops
            // once computeScrollOffset reports the slide is done.
            if (scroller.computeScrollOffset()) {
                header.setVisibleHeight(scroller.getCurrY());
                postDelayed(this, FRAME_DELAY);
            }
        }
    };

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context, new DecelerateInterpolator());
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        header = new XListViewHeader(context, headerHeight);
        // Added before any adapter, so the header is always row 0; the false makes it
        // unselectable.
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setText(R.string.xlistview_footer_hint_normal);
        footerView.setOnClickListener(new FooterClickListener(this));
        // Hidden until setPullLoadEnable(true).
        footerView.setVisibility(View.GONE);
        // The footer row is as tall as a fully open header.
        footer.addView(footerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));
        addFooterView(footer, null, false);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * Package-visible for FooterClickListener.
     */
    void loadMore() {
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    /**
     * Ends a refresh: the header closes.
     */
    public void stopRefresh() {
        // Does nothing unless a refresh is running, so an extra call changes nothing.
        if (pullRefreshing) {
            pullRefreshing = false;
            header.setState(XListViewHeader.STATE_NORMAL);
            resetHeaderHeight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no tracked touch, the first event seen becomes the reference, so its delta is 0.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw Y is measured on the screen, so the delta does not shift as the list itself
                // moves.
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header changes only while the first row is showing, and only if the finger
                // moves down or the header is already partly open, so dragging up can shrink it
                // again.
                if (getFirstVisiblePosition() == 0
                        && (header.getVisibleHeight() > 0 || deltaY > 0)) {
                    // Example: a 90 px drag grows the header by 50 px.
                    updateHeaderHeight(deltaY / OFFSET_RATIO);
                }
                break;
            default:
                // Every other action, including up and cancel, ends tracking.
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // Example: with headerHeight 120, a release at 121 starts a refresh and one at
                    // 120 does not.
                    if (!pullRefreshing && header.getVisibleHeight() > headerHeight) {
                        pullRefreshing = true;
                        header.setState(XListViewHeader.STATE_REFRESHING);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    }
                    // Runs even when no refresh started, so a short pull slides back closed.
                    resetHeaderHeight();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void updateHeaderHeight(float delta) {
        // The cast drops the fraction on every move. Example: a 1.5 px move gives 0.83, which adds
        // nothing.
        header.setVisibleHeight((int) delta + header.getVisibleHeight());
        if (!pullRefreshing) {
            // The header shows READY past the threshold and NORMAL below it while pulling; during
            // a refresh its state is left alone.
            header.setState(header.getVisibleHeight() > headerHeight
                    ? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
        }
        // Keeps the list pinned at its first row while the header grows.
        setSelection(0);
    }

    /**
     * Slides the header back: fully closed, or to its own height while a refresh runs.
     */
    private void resetHeaderHeight() {
        int height = header.getVisibleHeight();
        // Nothing to do when already closed; during a refresh, a header at or below its own height
        // is left as it is rather than pulled open.
        if (height == 0 || (pullRefreshing && height <= headerHeight)) {
            return;
        }
        // Example: released at 200 during a refresh with headerHeight 120, it slides from 200 to
        // 120; with no refresh it slides to 0.
        int finalHeight = pullRefreshing ? headerHeight : 0;
        // A pending step from an earlier slide is removed before the new one starts.
        removeCallbacks(scrollStep);
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        postDelayed(scrollStep, FRAME_DELAY);
    }
}

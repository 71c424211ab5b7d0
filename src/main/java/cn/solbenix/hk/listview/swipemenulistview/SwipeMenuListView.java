/*
 * Splits touch handling between interception and the list's own onTouchEvent. On each down, onDown
 * records the start and picks the row under the finger. If another row's menu is open and the tap
 * is not on its buttons, it closes that menu and sets swallowing so the rest of the gesture is
 * eaten. On move, checkSwipe classifies the gesture once it passes the touch slop, and a sideways
 * one on a row with a menu drags that row's offset. On up or cancel after a swipe, the row snaps
 * open if it was dragged past half its menu, and closed otherwise.
 */
package cn.solbenix.hk.listview.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose rows open a menu when swiped left. The menu of each row is built by the creator
 * (setMenuCreator); a tap on one of its buttons goes to the OnMenuItemClickListener with the row's
 * position, the menu and the button's index. Without a creator rows have no menu and the list is a
 * plain ListView. Only one menu is open at a time; a touch elsewhere closes it.
 */
public class SwipeMenuListView extends ListView {

    /**
     * A touch stays TOUCH_NONE until classified; TOUCH_Y then holds for the rest of the touch and
     * TOUCH_X until the swipe ends.
     */
    private static final int TOUCH_NONE = 0;

    private static final int TOUCH_X = 1;

    private static final int TOUCH_Y = 2;

    /**
     * Package-visible so SwipeMenuAdapter can call it for each row.
     */
    SwipeMenuCreator menuCreator;

    private OnMenuItemClickListener menuItemClickListener;

    /**
     * Scaled to the screen, in pixels.
     */
    private final int touchSlop;

    private float downX;

    private float downY;

    private int touchState;

    /**
     * Row under the current down; null when the down missed every row or only closed a menu.
     */
    private SwipeMenuLayout touchView;

    /**
     * The row last snapped open; it is dropped when a touch closes it or a new adapter is set.
     */
    private SwipeMenuLayout openView;

    /**
     * touchView's offset at the down, so a swipe on a row already open continues from where it
     * was.
     */
    private int startOffset;

    /**
     * True from a down that only closed a menu until that gesture's up or cancel.
     */
    private boolean swallowing;

    /**
     * Makes sure the ListView gets its synthetic cancel only once per swipe.
     */
    private boolean cancelSent;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The open row belongs to the old adapter's views, so the reference is dropped.
        openView = null;
        // A null adapter passes through as null instead of being wrapped.
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(this, adapter));
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
        // Rebuild the rows shown so far with their menus.
        invalidateViews();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
    }

    void onMenuItemClick(SwipeMenuLayout layout, int index) {
        if (menuItemClickListener != null) {
            menuItemClickListener.onMenuItemClick(layout.getPosition(), layout.getMenu(), index);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                // Intercepting the down sends the whole gesture to onTouchEvent, where swallowing
                // eats it, so the row under the finger never gets a click.
                if (swallowing) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Once this returns true the child under the finger gets a cancel and later events
                // come to onTouchEvent.
                if (checkSwipe(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void onDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        touchState = TOUCH_NONE;
        swallowing = false;
        cancelSent = false;
        int position = pointToPosition((int) downX, (int) downY);
        View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        // Headers and footers are not SwipeMenuLayouts, so touches on them never start a swipe.
        touchView = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
        // A touch anywhere but on the open menu's buttons only closes that menu.
        if (openView != null && openView.isOpen() && !(touchView == openView && openView.isInMenu(downX))) {
            // A tap on the open menu's own buttons skips this branch, so the button click can
            // still fire.
            openView.smoothClose();
            openView = null;
            touchView = null;
            swallowing = true;
            return;
        }
        if (touchView != null) {
            startOffset = touchView.getOffset();
        }
    }

    /**
     * Decides, once the finger has moved past the slop, whether this is a sideways swipe of a row
     * that has a menu.
     */
    private boolean checkSwipe(MotionEvent ev) {
        // Only rows with a non-empty menu are classified, and only once per touch.
        if (touchState == TOUCH_NONE && touchView != null && touchView.getMenuWidth() > 0) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            // Vertical movement is tested first. Example: with slop 16, dx 40 and dy 20 count as a
            // scroll even though dx is larger.
            if (Math.abs(dy) > touchSlop) {
                touchState = TOUCH_Y;
            } else if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                touchState = TOUCH_X;
                if (getParent() != null) {
                    // Keeps enclosing views from taking the rest of this sideways gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        }
        // Stays true for every later move of the same swipe.
        return touchState == TOUCH_X;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (swallowing) {
            // Events are eaten until the gesture ends, so the closing tap starts nothing else.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                swallowing = false;
            }
            return true;
        }
        // Checked here as well because, when no child took the down, later events reach
        // onTouchEvent without passing through onInterceptTouchEvent.
        if (action == MotionEvent.ACTION_MOVE && checkSwipe(ev)) {
            if (!cancelSent) {
                // Stop the list's own press and long-press handling of this touch.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                cancelSent = true;
            }
            // Example: startOffset 0 and a finger 120 px left of the down give -120; setOffset
            // then clamps it to the menu width.
            touchView.setOffset(startOffset + (int) (ev.getX() - downX));
            return true;
        }
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && touchState == TOUCH_X) {
            touchState = TOUCH_NONE;
            // Example: menuWidth 300 opens only when the offset is below -150, so -151 opens and
            // -150 closes.
            if (touchView.getOffset() < -touchView.getMenuWidth() / 2) {
                touchView.smoothOpen();
                // openView can later point at a row that was closed by a swipe; onDown checks
                // isOpen before acting on it.
                openView = touchView;
            } else {
                touchView.smoothClose();
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }
}

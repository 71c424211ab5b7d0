/*
 * Adds long-press drag reordering to a ListView. The constructor's GestureDetector is fed touches
 * only while dragging is allowed and a drop listener is set, and its long press calls startDrag,
 * which draws the row into a bitmap and sets dragging. From then on dispatchTouchEvent handles
 * every event itself: moves update floatTop and dragTo, and up or cancel call stopDrag. drawChild
 * fades the lifted row's own slot, and dispatchDraw paints the target line and the floating bitmap
 * above all rows.
 */
package cn.solbenix.hk.listview.dslv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * ListView whose rows can be reordered: a long press lifts the row, which then follows the finger
 * while a line marks where it will land; on release the drop listener is told onMove(from, to)
 * and reorders its data. Dragging needs a drop listener and can be turned off.
 */
public class DragSortListView extends ListView {

    /**
     * Also gates dragging: without a listener the gesture detector is never fed, so no long press
     * can start a drag.
     */
    private DragListener dropListener;

    /**
     * Checked only before a drag starts; turning it off during a drag does not end the current
     * one.
     */
    private boolean dragEnabled = true;

    private final GestureDetector gestureDetector;

    /**
     * While true, dispatchTouchEvent consumes every event, so neither the gesture detector nor the
     * ListView sees them.
     */
    private boolean dragging;

    /**
     * Adapter positions with header rows included; stopDrag subtracts the header count before
     * reporting.
     */
    private int dragFrom;

    private int dragTo;

    private Bitmap floatBitmap;

    private int floatTop;

    /**
     * Distance from the lifted row's top to the finger, so the bitmap keeps the same grip point
     * under the finger.
     */
    private int touchOffset;

    /**
     * Alpha 200 of 255 draws the floating row slightly see-through.
     */
    private final Paint floatPaint = new Paint();

    private final Paint linePaint = new Paint();

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public DragSortListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                startDrag((int) e.getX(), (int) e.getY());
            }
        });
        floatPaint.setAlpha(200);
        linePaint.setColor(Color.parseColor("#1EA1FD"));
        // Two density-independent pixels, e.g. 3 px at density 1.5.
        linePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setDropListener(DragListener dropListener) {
        this.dropListener = dropListener;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (dragging) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // Example: lifting at y=130 a row whose top is 100 gives touchOffset 30, so a
                    // move to y=250 puts the bitmap top at 220.
                    floatTop = (int) ev.getY() - touchOffset;
                    dragTo = targetPosition((int) ev.getY());
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    stopDrag(false, 0);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    stopDrag(true, 0);
                    break;
                default:
                    break;
            }
            // Returning true keeps the ListView from scrolling or firing clicks while a row is
            // lifted.
            return true;
        }
        if (dragEnabled && dropListener != null) {
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startDrag(int x, int y) {
        int position = pointToPosition(x, y);
        // Presses on headers, footers or empty space are ignored, so only data rows can be lifted.
        if (position == INVALID_POSITION || position < getHeaderViewsCount()
                || position >= getCount() - getFooterViewsCount()) {
            return;
        }
        // Children cover only the visible rows, so the child index is the position minus the first
        // visible position.
        View row = getChildAt(position - getFirstVisiblePosition());
        // Bitmap.createBitmap throws on a zero width or height, so a row not laid out yet is
        // skipped.
        if (row == null || row.getWidth() == 0 || row.getHeight() == 0) {
            return;
        }
        // Drawing the row into this bitmap freezes its look at lift time; later changes to the row
        // do not show on the floating copy.
        floatBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(floatBitmap));
        dragFrom = position;
        dragTo = position;
        touchOffset = y - row.getTop();
        floatTop = row.getTop();
        dragging = true;
        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        // The list and the row stop treating this touch as a press or a scroll.
        long now = SystemClock.uptimeMillis();
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, x, y, 0);
        // Sent through super so it skips the dragging branch above, which would treat the cancel
        // as ending the drag just started.
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
        invalidate();
    }

    /**
     * The data position of the row under y, kept within the list's rows.
     */
    private int targetPosition(int y) {
        int first = getHeaderViewsCount();
        int last = getCount() - getFooterViewsCount() - 1;
        int position = last;
        // Walks the visible children top to bottom and takes the first whose bottom lies below y;
        // if y is below every child, position stays at last, and with no children at all it is
        // last too.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (y < child.getBottom()) {
                position = getFirstVisiblePosition() + i;
                break;
            }
        }
        // Example: one header, ten items and one footer give getCount 12, first 1 and last 10, so
        // a finger over the header still maps to 1.
        return Math.max(first, Math.min(last, position));
    }

    /**
     * Ends a drag. Unless remove is set, the row is dropped where it hovers and the drop listener
     * is told the move; with remove the lifted row is let go without a move.
     */
    public void stopDrag(boolean remove, float velocityX) {
        // A call with no drag active does nothing, so a second call after an up is ignored.
        if (!dragging) {
            return;
        }
        // dragging is cleared before the listener runs, so the redraw that follows no longer shows
        // the overlay.
        dragging = false;
        floatBitmap = null;
        invalidate();
        if (!remove && dropListener != null) {
            // Example: with one header row, lifting adapter position 3 and dropping at 5 reports
            // onMove(2, 4).
            dropListener.onMove(dragFrom - getHeaderViewsCount(), dragTo - getHeaderViewsCount());
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Child indexes count from the first visible row, so this picks the child showing
        // dragFrom.
        if (dragging && getFirstVisiblePosition() + indexOfChild(child) == dragFrom) {
            // The lifted row's place is shown faded.
            int saved = canvas.saveLayerAlpha(child.getLeft(), child.getTop(), child.getRight(),
                    child.getBottom(), 60);
            // Drawn into a layer at alpha 60 of 255, so the empty slot shows a faint copy of the
            // row.
            boolean more = super.drawChild(canvas, child, drawingTime);
            canvas.restoreToCount(saved);
            return more;
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The rows are drawn first so the line and the floating bitmap land on top of them.
        super.dispatchDraw(canvas);
        if (dragging && floatBitmap != null) {
            // getChildAt returns null when dragTo is scrolled out of view, and then no line is
            // drawn.
            View target = getChildAt(dragTo - getFirstVisiblePosition());
            if (target != null && dragTo != dragFrom) {
                // Moving down draws the line under the target row, moving up above it, matching
                // the side the row will land on.
                float lineY = dragTo > dragFrom ? target.getBottom() : target.getTop();
                canvas.drawLine(0, lineY, getWidth(), lineY, linePaint);
            }
            canvas.drawBitmap(floatBitmap, 0, floatTop, floatPaint);
        }
    }
}

/*
 * Switch whose thumb position and checked state are kept apart. thumbRect moves during drags and
 * slides, and frameRect is the padded area set in onSizeChanged. On release, touch handling picks
 * a target edge and hands the move to a SlideAnimator whose listener receives this button. While
 * isAnimating is true, touches are refused and setChecked leaves the thumb alone. onDraw colours
 * the frame by thumb position.
 */
package cn.solbenix.hk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;

/**
 * On/off switch: a thumb in a rounded frame. A tap slides the thumb to the other side, a drag
 * moves it and on release it slides to the nearer side; the checked state follows where it rests.
 */
public class SwitchButton extends CompoundButton {

    /**
     * While true, onTouchEvent returns false and setChecked does not move the thumb.
     */
    boolean isAnimating;
    /**
     * A square whose side is the frame height; only its left edge moves.
     */
    Rect thumbRect = new Rect();
    Rect frameRect = new Rect();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SlideAnimator animator;
    /**
     * Distance the finger must travel from downX before a move counts as a drag.
     */
    private int touchSlop;
    private float downX;
    private float lastX;
    private boolean dragging;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        animator = SlideAnimator.create().setAnimateListener(new SwitchButtonListener(this));
        // The step is 4 dp converted to pixels, which is 8 px at density 2.
        animator.setStep((int) (4 * getResources().getDisplayMetrics().density));
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Default size is 52 by 30 dp unless the parent's spec forces another size.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Padding shrinks the frame, and the thumb is then snapped to the side that matches the
        // checked state.
        frameRect.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        placeThumb();
    }

    private void placeThumb() {
        int size = frameRect.height();
        // Example: with a frame 0 to 104 wide and 60 tall, checked gives left 44 and unchecked
        // gives left 0.
        int left = isChecked() ? frameRect.right - size : frameRect.left;
        thumbRect.set(left, frameRect.top, left + size, frameRect.bottom);
        invalidate();
    }

    /**
     * Moves the thumb by dx, never past the frame's edges.
     */
    void moveThumb(int dx) {
        // Example: with that frame and a thumb 60 wide, left 30 plus dx 20 would be 50, and clamps
        // to 44.
        int left = Math.max(frameRect.left, Math.min(frameRect.right - thumbRect.width(), thumbRect.left + dx));
        thumbRect.offsetTo(left, thumbRect.top);
    }

    boolean getStatusBasedOnPos() {
        // An exactly centred thumb counts as off.
        return thumbRect.centerX() > frameRect.centerX();
    }

    void setCheckedInClass(boolean checked) {
        setChecked(checked);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // CompoundButton's constructor calls this before the fields exist.
        if (frameRect != null && !isAnimating) {
            placeThumb();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the down unconsumed, so the rest of that gesture is not delivered
        // here.
        if (!isEnabled() || isAnimating) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                // Stops parents such as a scrolling list from taking over the gesture mid-drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the finger passes touchSlop from the down point, dragging stays true until
                // the next down.
                if (Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Moves by the change since the last event, and lastX updates even when
                    // clamped, so distance dragged past an edge is not stored up.
                    moveThumb((int) (event.getX() - lastX));
                    lastX = event.getX();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap flips the state, while a drag or a cancel keeps the side the thumb's
                // centre is on. Example: tapping an unchecked switch targets the right edge.
                boolean toRight = dragging || event.getAction() == MotionEvent.ACTION_CANCEL
                        ? getStatusBasedOnPos() : !isChecked();
                // The animator gets the thumb's current left and the target left; the checked
                // state is not changed here.
                animator.animate(thumbRect.left, toRight ? frameRect.right - thumbRect.width() : frameRect.left);
                break;
            default:
                break;
        }
        // Every event is consumed while enabled and idle, and super.onTouchEvent is never called,
        // so CompoundButton's own click toggling does not run on touch.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = frameRect.height() / 2f;
        // The colour follows the thumb's position, not isChecked, so it flips mid-drag as the
        // centre crosses the middle; a disabled switch is light gray.
        paint.setColor(isEnabled() ? (getStatusBasedOnPos() ? Color.parseColor("#FF43A047") : Color.parseColor("#FFCCCCCC"))
                : Color.parseColor("#FFE0E0E0"));
        canvas.drawRoundRect(new RectF(frameRect), radius, radius, paint);
        paint.setColor(Color.WHITE);
        // The thumb circle's radius is 2 px less than half the frame height, leaving a thin ring
        // of frame colour.
        canvas.drawCircle(thumbRect.centerX(), thumbRect.centerY(), radius - 2, paint);
    }
}

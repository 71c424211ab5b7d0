/*
 * Badge view that reparents its target at construction. The target is removed and put into a new
 * FrameLayout that it fills, with the badge added above it. The FrameLayout takes the target's old
 * index and layout params in the original parent. Later calls change the badge's gravity and
 * margins through the shared badgeParams, and show and hide toggle visibility.
 */
package cn.solbenix.hk.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A round count badge over a target view: the target is wrapped in a FrameLayout in its parent,
 * with the badge on top. Hidden until show().
 */
public class CircleBadgeView extends TextView {

    /**
     * Indexed by badge position; slot 0 is the centre fallback.
     */
    private static final int[] GRAVITIES = {Gravity.CENTER, Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT,
            Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT};

    /**
     * The same params object is added with the badge and edited in place; each setter re-applies
     * it so a new layout pass runs.
     */
    private FrameLayout.LayoutParams badgeParams;

    public CircleBadgeView(Context context, View target) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setMinWidth((int) (16 * getResources().getDisplayMetrics().density));
        setMinHeight((int) (16 * getResources().getDisplayMetrics().density));
        // The target must already sit in a ViewGroup. Index and params are read before removal, so
        // the wrapper takes the same slot with the same size.
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(context);
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        badgeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(this, badgeParams);
        parent.addView(container, index, targetParams);
        setVisibility(View.GONE);
    }

    /**
     * 1 top left, 2 top right, 3 bottom left, 4 bottom right, anything else the centre.
     */
    public void setBadgePosition(int position) {
        // Position 2 selects TOP|RIGHT; 0, 5 or -1 fall back to CENTER.
        badgeParams.gravity = GRAVITIES[position >= 1 && position <= 4 ? position : 0];
        setLayoutParams(badgeParams);
    }

    /**
     * The badge is a round shape of this colour.
     */
    @Override
    public void setBackgroundColor(int color) {
        GradientDrawable background = new GradientDrawable();
        // The radius is 100 dp, far above the 16 dp minimum size, so a short badge draws as a
        // circle and a wider one as a pill.
        background.setCornerRadius(100 * getResources().getDisplayMetrics().density);
        background.setColor(color);
        setBackground(background);
    }

    /**
     * Despite the suffixes, MarginH sets the left and right margins and MarginW sets the top and
     * bottom.
     */
    public void setBadgeMarginH(int margin) {
        badgeParams.leftMargin = margin;
        badgeParams.rightMargin = margin;
        setLayoutParams(badgeParams);
    }

    public void setBadgeMarginW(int margin) {
        badgeParams.topMargin = margin;
        badgeParams.bottomMargin = margin;
        setLayoutParams(badgeParams);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}

/*
 * Plain holder for one button's look. SwipeMenuLayout reads it when it builds the button, and no
 * value is checked here.
 */
package cn.solbenix.hk.listview.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu: its width in pixels, background, and an icon and/or a title.
 */
public class SwipeMenuItem {

    private final Context context;

    private Drawable background;

    private Drawable icon;

    private String title;

    /**
     * 0 or less leaves the TextView's own default size.
     */
    private int titleSize;

    /**
     * Starts at 0, which as an ARGB color is fully transparent.
     */
    private int titleColor;

    /**
     * Starts at 0; a zero-width button takes no space and adds nothing to the menu's width.
     */
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public Drawable getBackground() {
        return background;
    }

    /**
     * The drawable is resolved at once from the item's context.
     */
    public void setIcon(int resId) {
        this.icon = context.getResources().getDrawable(resId);
    }

    public Drawable getIcon() {
        return icon;
    }

    /**
     * A null or empty title means no text view is added.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * In sp.
     */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }
}

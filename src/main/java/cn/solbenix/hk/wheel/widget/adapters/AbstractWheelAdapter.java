/*
 * Base adapter that subclasses fill by supplying a count and a text per index, while getItem does
 * the view work for the wheel. getItem reuses convertView when one is given and records each text
 * view it fills, without duplicates, so sizes can be restyled later. It picks the text size by
 * comparing the index with currentIndex.
 */
package cn.solbenix.hk.wheel.widget.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Text adapter for WheelView. Each item is inflated from the given layout, its text view gets
 * getItemText(index), and the item at currentIndex gets the selected text size, the others the
 * normal one. Every text view handed out is recorded, so callers can resize them later through
 * getItemViews.
 */
public abstract class AbstractWheelAdapter {

    protected Context context;

    protected LayoutInflater inflater;

    protected int itemResourceId;

    protected int itemTextResourceId;

    /**
     * The index shown with textSizeSelected. The constructor sets it and no method here changes
     * it, though subclasses can.
     */
    protected int currentIndex;

    /**
     * Passed to TextView.setTextSize(float), so both sizes are in scaled pixels (sp).
     */
    protected int textSizeSelected;

    protected int textSizeNormal;

    private ArrayList<View> itemViews = new ArrayList<View>();

    /**
     * itemTextResource 0 means the item layout's root is the text view itself.
     */
    protected AbstractWheelAdapter(Context context, int itemResource, int itemTextResource,
                                   int currentIndex, int textSizeSelected, int textSizeNormal) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.currentIndex = currentIndex;
        this.textSizeSelected = textSizeSelected;
        this.textSizeNormal = textSizeNormal;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    /**
     * Builds (or refills convertView) the view of item index, or null outside the list.
     */
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Example: with 5 items, index -1 or 5 returns null without inflating anything.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            // Inflated with attachToRoot false; the caller adds the view to parent.
            convertView = inflater.inflate(itemResourceId, parent, false);
        }
        TextView textView = itemTextResourceId == 0 ? (TextView) convertView
                : (TextView) convertView.findViewById(itemTextResourceId);
        // A reused convertView carries the same text view, so this check keeps each view listed
        // once. The list still grows with every newly inflated item and is never trimmed here.
        if (!itemViews.contains(textView)) {
            itemViews.add(textView);
        }
        textView.setText(getItemText(index));
        if (index == currentIndex) {
            textView.setTextSize(textSizeSelected);
        } else {
            textView.setTextSize(textSizeNormal);
        }
        return convertView;
    }

    /**
     * The text views of all items built so far.
     */
    public ArrayList<View> getItemViews() {
        // Returns the live list rather than a copy, so changes made by callers affect it.
        return itemViews;
    }
}

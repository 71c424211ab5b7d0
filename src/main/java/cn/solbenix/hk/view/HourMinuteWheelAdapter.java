/*
 * Wheel adapter over a list of time strings, used for both the hour and minute wheels. Its count
 * and item text read the list directly, while item views are built by the base class from
 * item_single.
 */
package cn.solbenix.hk.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.solbenix.hk.R;
import cn.solbenix.hk.wheel.widget.adapters.AbstractWheelAdapter;

import java.util.List;

/**
 * String-list wheel adapter for the time popup, using the item_single layout.
 */
class HourMinuteWheelAdapter extends AbstractWheelAdapter {

    protected HourMinuteWheelAdapter(HourMinutePickerPopup popup, Context context,
                                 List<String> itemList, int current, int textSizeSelected,
                                 int textSizeNormal) {
        super(context, R.layout.item_single, 0,
                current, textSizeSelected, textSizeNormal);
        this.popup = popup;
        // Holds the caller's list itself, not a copy.
        items = itemList;
        // Points the base adapter at R.id.section as the field filled with getItemText.
        setItemTextResource(R.id.section);
    }

    final HourMinutePickerPopup popup;
    private List<String> items;

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        // Adds nothing to the base getItem; the override only passes the call through.
        return super.getItem(index, cachedView, parent);
    }

    /**
     * Always returns a String, which the hour and minute listeners cast to.
     */
    @Override
    protected CharSequence getItemText(int index) {
        // Example: entry "09" comes back as a new "09" string, so the listeners' String casts
        // hold.
        return "" + items.get(index);
    }
}

/*
 * Wheel adapter for the second-picker popup that renders a list of strings with the item_single
 * layout, putting each string into the section text view.
 */
package cn.solbenix.hk.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.solbenix.hk.R;
import cn.solbenix.hk.wheel.widget.adapters.AbstractWheelAdapter;

import java.util.List;

class SingleWheelAdapter extends AbstractWheelAdapter {

    protected SingleWheelAdapter(SecondPickerPopup popup, Context context, List<String> itemList, int current, int textSizeSelected,
                                 int textSizeNormal) {
        super(context, R.layout.item_single, 0,
                current, textSizeSelected, textSizeNormal);
        this.popup = popup;
        // Holds the caller's list itself, so later changes to that list change the count and the
        // texts shown.
        items = itemList;
        setItemTextResource(R.id.section);
    }

    final SecondPickerPopup popup;
    private List<String> items;

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        return super.getItem(index, cachedView, parent);
    }

    @Override
    protected CharSequence getItemText(int index) {
        // Concatenating with an empty string turns a null entry into the text "null" instead of
        // throwing.
        return "" + items.get(index);
    }
}

/*
 * Wheel adapter that shows a list of strings from DatePickerDialog through the item_date layout,
 * writing each one into that layout's text view.
 */
package cn.solbenix.hk.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.solbenix.hk.R;
import cn.solbenix.hk.wheel.widget.adapters.AbstractWheelAdapter;

import java.util.ArrayList;

class DateWheelAdapter extends AbstractWheelAdapter {

    protected DateWheelAdapter(DatePickerDialog dialog, Context context,
                               ArrayList<String> itemList, int current, int textSizeSelected,
                               int textSizeNormal) {
        super(context, R.layout.item_date, 0,
                current, textSizeSelected, textSizeNormal);
        this.dialog = dialog;
        // Keeps the caller's list itself rather than a copy, so populateMonths and populateDays
        // refilling it change what this adapter reports.
        items = itemList;
        setItemTextResource(R.id.text);
    }

    final DatePickerDialog dialog;
    ArrayList<String> items;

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
        // Returns the string at index; the change listeners cast it back to String, and
        // updateTextSizes compares it with the text of each view.
        return "" + items.get(index);
    }
}

package cn.solbenix.hk.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.solbenix.hk.R;
import cn.solbenix.hk.wheel.widget.adapters.AbstractWheelAdapter;

import java.util.List;

/**
 * Wheel adapter over a list of time strings. It keeps the list passed in, so clearing and
 * refilling that list in the popup changes what it reports.
 */
class TimeWheelAdapter extends AbstractWheelAdapter {
    private List<String> items;
    final TimePickerPopup owner;

    protected TimeWheelAdapter(TimePickerPopup owner, Context context, List<String> items, int currentItem, int textSizeSelected, int textSizeNormal) {
        super(context, R.layout.time_picker, 0, currentItem, textSizeSelected, textSizeNormal);
        this.owner = owner;
        this.items = items;
        setItemTextResource(R.id.time_item);
    }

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
        // Index must be within the list, or get throws.
        return "" + items.get(index);
    }
}

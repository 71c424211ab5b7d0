package cn.solbenix.hk.voice;

import android.view.View;

/**
 * Handles a popup menu choice for the row that was long-pressed.
 */
class MenuItemClickListener implements View.OnClickListener {

    final MessageLongClickListener longPressListener;

    MenuItemClickListener(MessageLongClickListener longPressListener) {
        this.longPressListener = longPressListener;
    }

    @Override
    public void onClick(View v) {

        // Tag 0 deletes the row and tag 1 clears everything. Any other tag only dismisses. Item
        // views must carry a non-null tag.
        if (v.getTag().equals(0)) {
            if (longPressListener.adapter.actionListener != null) {
                longPressListener.adapter.actionListener.onDeleteItem(longPressListener.position);
            }

        } else if (v.getTag().equals(1)) {
            if (longPressListener.adapter.actionListener != null) {
                longPressListener.adapter.actionListener.onClearAll();
            }
        }

        longPressListener.adapter.popupMenu.dismiss();
    }
}

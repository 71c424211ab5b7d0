/*
 * Shared handler for PicturePickerDialog. It serves as click listener on the confirm button and as
 * touch listener on the container around the pager.
 */
package cn.solbenix.hk.view.dialog;

import android.view.MotionEvent;
import android.view.View;

/**
 * Confirm reports the centre picture and the name; touches beside the strip go to the strip.
 */
class PicturePickerClick implements View.OnClickListener, View.OnTouchListener {

    final PicturePickerDialog dialog;

    PicturePickerClick(PicturePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // With a listener set, the dialog stays open; the listener has to dismiss it.
        if (dialog.listener != null) {
            dialog.listener.onItemPick(dialog.pager.getCurrentItem(), dialog.nameEdit.getText().toString());
        } else {
            dialog.dismiss();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Hands the container's touches to the pager, so swipes beside the narrow pager still move
        // it. ClipViewPager's screen-coordinate tap check then lets a tap on a side page select
        // it.
        return dialog.pager.dispatchTouchEvent(event);
    }
}

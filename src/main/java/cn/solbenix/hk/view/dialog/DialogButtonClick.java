/*
 * Turns a ConfirmDialog button click into either a dismiss or a listener call, so a button bound
 * with a null listener still closes its dialog.
 */
package cn.solbenix.hk.view.dialog;

import android.view.View;

/**
 * One dialog button: a null listener just dismisses, a given one is called with the dialog.
 */
class DialogButtonClick implements View.OnClickListener {

    final ConfirmDialog dialog;
    final DialogButtonListener listener;

    DialogButtonClick(ConfirmDialog dialog, DialogButtonListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            dialog.dismiss();
        } else {
            listener.onClick(dialog);
        }
    }
}

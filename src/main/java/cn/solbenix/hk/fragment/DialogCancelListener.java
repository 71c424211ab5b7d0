/*
 * Negative-button handler for the clear-all dialog; it only dismisses the dialog and leaves the
 * stored messages and the list untouched.
 */
package cn.solbenix.hk.fragment;

import cn.solbenix.hk.view.dialog.ConfirmDialog;
import cn.solbenix.hk.view.dialog.DialogButtonListener;

class DialogCancelListener implements DialogButtonListener {

    final VoiceItemListener parent;

    DialogCancelListener(VoiceItemListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(ConfirmDialog dialog) {
        dialog.dismiss();
    }

}

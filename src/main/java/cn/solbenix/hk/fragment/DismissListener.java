/*
 * Dialog button handler that only closes the dialog. It holds the call fragment reference, but the
 * click never reads it.
 */
package cn.solbenix.hk.fragment;

import cn.solbenix.hk.view.dialog.ConfirmDialog;
import cn.solbenix.hk.view.dialog.DialogButtonListener;

class DismissListener implements DialogButtonListener {

    final CallPhoneFragment fragment;

    DismissListener(CallPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(ConfirmDialog dialog) {
        dialog.dismiss();
    }

}

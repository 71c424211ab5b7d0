/*
 * Dialog button handler that places a phone call: on click it builds an ACTION_CALL intent for a
 * tel: URI made from the number buffer, starts it through the fragment, and then closes the
 * dialog.
 */
package cn.solbenix.hk.fragment;

import android.content.Intent;
import android.net.Uri;

import cn.solbenix.hk.view.dialog.ConfirmDialog;
import cn.solbenix.hk.view.dialog.DialogButtonListener;

class CallDialogListener implements DialogButtonListener {

    final CallPhoneFragment fragment;
    final StringBuffer phoneNumber;

    CallDialogListener(CallPhoneFragment fragment, StringBuffer phoneNumber) {
        this.fragment = fragment;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(ConfirmDialog dialog) {
        // The buffer is read at click time, so the number dialed is whatever the buffer holds when
        // the button is pressed.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri
                .parse("tel:" + phoneNumber.toString()));
        fragment.startActivity(intent);
        dialog.dismiss();
    }

}

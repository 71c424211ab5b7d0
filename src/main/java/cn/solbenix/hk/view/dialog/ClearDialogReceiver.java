/*
 * Answers the broadcast registered in DialogHelper.initDialogs by dismissing every ConfirmDialog
 * still tracked there.
 */
package cn.solbenix.hk.view.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Closes every dialog DialogHelper still holds.
 */
class ClearDialogReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Iterates over a copy because DialogHelper.dismiss removes each dialog from the shared
        // list, which would otherwise end the loop with ConcurrentModificationException.
        for (ConfirmDialog dialog : new ArrayList<ConfirmDialog>(DialogHelper.dialogs)) {
            DialogHelper.dismiss(dialog);
        }
    }
}

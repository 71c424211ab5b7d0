/*
 * Broadcast receiver tied to BaseFragment that follows the link state. It only toggles the
 * visibility of the error text and the empty panel, never their content. It does nothing while
 * errorTextView is unset.
 */
package cn.solbenix.hk.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.solbenix.hk.network.MessageKeys;

/**
 * Hides the error text and empty panel on linkSuccess and shows them on linkClose. Other actions
 * are ignored.
 */
class LinkStateReceiver extends BroadcastReceiver {

    final BaseFragment fragment;


    LinkStateReceiver(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constant is on the left of equals, so a broadcast with no action matches neither
        // branch instead of throwing.
        if (MessageKeys.linkSuccess.equals(intent.getAction())) {
            // Only errorTextView is null-checked, so emptyPanel must be set whenever errorTextView
            // is.
            if (fragment.errorTextView != null) {
                fragment.errorTextView.setVisibility(View.GONE);
                fragment.emptyPanel.setVisibility(View.GONE);
            }
        } else if (MessageKeys.linkClose.equals(intent.getAction())) {
            if (fragment.errorTextView != null) {
                fragment.errorTextView.setVisibility(View.VISIBLE);
                fragment.emptyPanel.setVisibility(View.VISIBLE);
            }
        }
    }
}

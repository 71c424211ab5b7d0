/*
 * Broadcast receiver that toggles the activity's no-network text and icon together. A linkSuccess
 * action hides both, a linkClose action shows both, and any other action is ignored.
 */
package cn.solbenix.hk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.solbenix.hk.network.MessageKeys;

/**
 * Shows or hides the "no network" hint depending on the link state.
 */
class NetworkStateReceiver extends BroadcastReceiver {

	final BaseActivity activity;

	NetworkStateReceiver(final BaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (MessageKeys.linkSuccess.equals(intent.getAction())) {
			// Only the text view is null-checked, so the icon is expected to exist whenever the
			// text does.
			if (activity.noNetworkText != null) {
				activity.noNetworkText.setVisibility(View.GONE);
				activity.noNetworkIcon.setVisibility(View.GONE);
			}
		} else if (MessageKeys.linkClose.equals(intent.getAction())) {
			if (activity.noNetworkText != null) {
				activity.noNetworkText.setVisibility(View.VISIBLE);
				activity.noNetworkIcon.setVisibility(View.VISIBLE);
			}
		}
	}
}

/*
 * Handles confirming a tel: link from the web view. It hands the URL to an ACTION_VIEW intent
 * through the client's activity, which opens the dialer without placing the call, then dismisses
 * the dialog.
 */
package cn.solbenix.hk.activity;

import android.content.Intent;
import android.net.Uri;

import cn.solbenix.hk.view.dialog.ConfirmDialog;
import cn.solbenix.hk.view.dialog.DialogButtonListener;

class TelDialListener implements DialogButtonListener {
	final WebViewUrlClient client;
	final String url;

	TelDialListener(WebViewUrlClient client, String url) {
		this.client = client;
		this.url = url;
	}

	@Override
	public void onClick(ConfirmDialog dialog) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		client.activity.startActivity(intent);
		dialog.dismiss();
	}
}

/*
 * Keeps links inside the web view and asks before dialing tel: links.
 */
package cn.solbenix.hk.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.solbenix.hk.R;
import cn.solbenix.hk.view.dialog.ConfirmDialog;

class WebViewUrlClient extends WebViewClient {
	final WebViewActivity activity;

	WebViewUrlClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		if (url.startsWith("tel:")) {
			// One ConfirmDialog is created on first use and reused; its buttons and message are
			// reset for each tel: link, so it shows the current number.
			if (activity.dialDialog == null) {
				activity.dialDialog = new ConfirmDialog(activity);
			}
			activity.dialDialog.setPositiveButton(activity.getStringById(R.string.call), new TelDialListener(this, url));
			activity.dialDialog.setNegativeButton(activity.getStringById(R.string.cancel), null);
			activity.dialDialog.setMessage(activity.getStringById(R.string.dial_up) + url);
			activity.dialDialog.show();
		} else {
			view.loadUrl(url);
		}

		// Returning true always stops the WebView's own navigation, so links that are not tel:
		// links are loaded by hand above.
		return true;
	}
}

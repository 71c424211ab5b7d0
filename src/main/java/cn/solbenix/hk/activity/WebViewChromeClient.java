/*
 * Mirrors the web page's load progress on the activity's progress bar.
 */
package cn.solbenix.hk.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewChromeClient extends WebChromeClient {

	final WebViewActivity activity;

	WebViewChromeClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		// At 100 the bar hides. Any lower value shows it again if hidden and sets the progress, so
		// a new page load brings the bar back.
		if (progress == 100) {
			activity.progressBar.setVisibility(View.GONE);
		} else {
			if (View.GONE == activity.progressBar.getVisibility()) {
				activity.progressBar.setVisibility(View.VISIBLE);
			}
			activity.progressBar.setProgress(progress);
		}
		super.onProgressChanged(view, progress);
	}
}

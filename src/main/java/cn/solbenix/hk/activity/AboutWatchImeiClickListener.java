/*
 * Copies the IMEI that AboutWatchActivity reports to the system clipboard as plain text labelled
 * "IMEI", then confirms with a toast. The activity supplies the value, the clipboard service and
 * the message.
 */
package cn.solbenix.hk.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import cn.solbenix.hk.R;

/**
 * A tap on the IMEI row copies the shown IMEI to the clipboard.
 */
class AboutWatchImeiClickListener implements View.OnClickListener {
	final AboutWatchActivity activity;

	AboutWatchImeiClickListener(final AboutWatchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String imei = activity.getImei();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// setPrimaryClip replaces any clip the clipboard held before.
		clipboard.setPrimaryClip(ClipData.newPlainText("IMEI", imei));
		activity.showToast(activity.getStringById(R.string.imei_copied));
	}
}

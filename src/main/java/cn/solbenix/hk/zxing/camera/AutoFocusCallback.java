/*
 * Sends one focus result as a delayed message and then forgets the handler, so each
 * requestAutoFocus yields at most one message; the receiver asks again to keep focusing.
 */
package cn.solbenix.hk.zxing.camera;

import android.hardware.Camera;
import android.os.Handler;

/**
 * Passes one focusing result to the handler that asked for it, 1.5 s later, so that focusing
 * repeats at that pace.
 */
final class AutoFocusCallback implements Camera.AutoFocusCallback {

	private static final long FOCUS_INTERVAL_MS = 1500L;

	private Handler handler;
	private int what;

	/**
	 * A null handler drops results still pending, which is what stopPreview does.
	 */
	void setHandler(Handler handler, int what) {
		this.handler = handler;
		this.what = what;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		// The success flag goes in obj as a boxed Boolean.
		if (handler != null) {
			handler.sendMessageDelayed(handler.obtainMessage(what, success), FOCUS_INTERVAL_MS);
			handler = null;
		}
	}
}

/*
 * Armed by CameraManager.requestPreviewFrame with a handler and message code. The next frame is
 * sent as one message and the handler is cleared, so later frames are dropped until it is armed
 * again.
 */
package cn.solbenix.hk.zxing.camera;

import android.hardware.Camera;
import android.os.Handler;

/**
 * Passes one preview frame to the handler that asked for it.
 */
final class PreviewCallback implements Camera.PreviewCallback {

	private Handler handler;
	private int what;

	void setHandler(Handler handler, int what) {
		this.handler = handler;
		this.what = what;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (handler != null) {
			// The size is read at delivery, so arg1 and arg2 describe this frame.
			Camera.Size size = camera.getParameters().getPreviewSize();
			handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
			handler = null;
		}
	}
}

/*
 * Calls go in this order: init once, openDriver with the preview surface, startPreview, then any
 * number of requestPreviewFrame and requestAutoFocus calls, and finally stopPreview and
 * closeDriver. Frame and focus requests are ignored unless the camera is open and previewing. Each
 * request arms one of two shared one-shot callbacks with the handler to reply to, so a newer
 * request replaces the target of a pending one.
 */
package cn.solbenix.hk.zxing.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Opens the phone's camera for the scanner, shows its preview on the scanner's surface and hands
 * single preview frames and auto-focus results to a handler. One instance per process.
 */
public final class CameraManager {

	/**
	 * Null until init; getInstance returns null before then.
	 */
	private static CameraManager cameraManager;

	private final Context context;
	Camera camera;
	private boolean previewing;
	private final PreviewCallback previewCallback = new PreviewCallback();
	private final AutoFocusCallback autoFocusCallback = new AutoFocusCallback();

	private CameraManager(Context context) {
		this.context = context;
	}

	/**
	 * Later calls keep the first context.
	 */
	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager getInstance() {
		return cameraManager;
	}

	/**
	 * Opens the back camera, if not yet open, with the supported preview size nearest the screen's.
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			// Camera.open() returns null on a device with no back camera.
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("No back camera");
			}
			try {
				camera.setPreviewDisplay(holder);
			} catch (IOException e) {
				// Releases the camera so that a failed setup does not keep it held.
				camera.release();
				camera = null;
				throw e;
			}
			Camera.Parameters parameters = camera.getParameters();
			Camera.Size size = nearestPreviewSize(parameters);
			parameters.setPreviewSize(size.width, size.height);
			camera.setParameters(parameters);
			// The screen is held upright, the camera's picture lies on its side.
			camera.setDisplayOrientation(90);
		}
	}

	private Camera.Size nearestPreviewSize(Camera.Parameters parameters) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
		int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
		// Falls back to the current preview size if no supported size is listed.
		Camera.Size nearest = parameters.getPreviewSize();
		int nearestDistance = Integer.MAX_VALUE;
		for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
			// The score is the sum of both side differences; with a 1080×1920 screen, 1920×1080
			// scores 0 and 1280×720 scores 640 + 360 = 1000.
			int distance = Math.abs(size.width - longSide) + Math.abs(size.height - shortSide);
			if (distance < nearestDistance) {
				nearest = size;
				nearestDistance = distance;
			}
		}
		return nearest;
	}

	public void closeDriver() {
		if (camera != null) {
			// Stopping first also disarms both callbacks.
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			camera.stopPreview();
			// Disarms both callbacks so that a frame or focus result still arriving is not sent.
			previewCallback.setHandler(null, 0);
			autoFocusCallback.setHandler(null, 0);
			previewing = false;
		}
	}

	/**
	 * The next preview frame goes to the handler as a message: what, frame width and height in
	 * arg1 and arg2, the frame's bytes (NV21) in obj.
	 */
	public void requestPreviewFrame(Handler handler, int what) {
		if (camera != null && previewing) {
			previewCallback.setHandler(handler, what);
			// One-shot, so each request delivers at most one frame.
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	/**
	 * Focuses once; the handler gets the message what, with the success in obj, a while after.
	 */
	public void requestAutoFocus(Handler handler, int what) {
		if (camera != null && previewing) {
			autoFocusCallback.setHandler(handler, what);
			camera.autoFocus(autoFocusCallback);
		}
	}
}

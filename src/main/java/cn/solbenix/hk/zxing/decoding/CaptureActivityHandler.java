/*
 * A small state machine drives the loop: PREVIEW while a frame is out for decoding, SUCCESS once a
 * code was found, and DONE after quitSynchronously. Each decode_failed message asks the camera for
 * the next frame, sent straight to the decoding thread's handler. The auto-focus message re-arms
 * focusing only in PREVIEW, so focusing stops once a code is found or the scanner quits.
 */
package cn.solbenix.hk.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.solbenix.hk.R;
import cn.solbenix.hk.activity.MipcaActivityCapture;
import cn.solbenix.hk.zxing.camera.CameraManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Vector;

/**
 * Runs the scanner on the UI thread: starts the preview and the decoding thread, sends preview
 * frames to be decoded one at a time until one holds a code, and hands that code to the
 * activity.
 */
public final class CaptureActivityHandler extends Handler {

	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	private final MipcaActivityCapture activity;
	private final DecodeThread decodeThread;
	private State state;

	/**
	 * With no formats given, the usual ones are read (QR codes and the common barcodes).
	 */
	public CaptureActivityHandler(MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats,
			String characterSet) {
		// Bound to the main looper, so replies from the decoding thread are handled on the UI
		// thread.
		super(Looper.getMainLooper());
		this.activity = activity;
		decodeThread = new DecodeThread(this, decodeFormats, characterSet);
		decodeThread.start();
		// Starts at SUCCESS because restartPreviewAndDecode acts only from that state, which lets
		// it begin the first round.
		state = State.SUCCESS;
		// The preview must be running before the requests below, which are ignored otherwise.
		CameraManager.getInstance().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.auto_focus) {
			// Focusing goes on while frames are being decoded.
			if (state == State.PREVIEW) {
				CameraManager.getInstance().requestAutoFocus(this, R.id.auto_focus);
			}
		} else if (message.what == R.id.decode_succeeded) {
			state = State.SUCCESS;
			Bitmap barcode = message.getData().getParcelable(DecodeThread.BARCODE_BITMAP);
			// No new frame is requested here, so decoding stays stopped after a hit.
			activity.handleDecode((Result) message.obj, barcode);
		} else if (message.what == R.id.decode_failed) {
			// No code in that frame: decode the next one.
			state = State.PREVIEW;
			CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
		}
	}

	/**
	 * Stops the preview and the decoding thread, and drops results still on their way.
	 */
	public void quitSynchronously() {
		// DONE comes first so that an auto-focus message still queued does not re-arm focusing.
		state = State.DONE;
		CameraManager.getInstance().stopPreview();
		Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
		try {
			// Waits at most 500 ms for the decoding looper to end.
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// Restores the interrupt flag instead of swallowing it.
			Thread.currentThread().interrupt();
		}
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}

	private void restartPreviewAndDecode() {
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			// The frame goes to the decoding thread's handler; getHandler blocks until that thread
			// has created it.
			CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
			CameraManager.getInstance().requestAutoFocus(this, R.id.auto_focus);
			activity.drawViewfinder();
		}
	}
}

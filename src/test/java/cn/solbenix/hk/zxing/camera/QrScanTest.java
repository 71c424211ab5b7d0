/*
 * Runs MipcaActivityCapture on Robolectric's camera and feeds it synthetic frames. openScanner
 * starts the activity and calls its surface callbacks as a real surface would. frame builds an
 * NV21 image, invokePreviewCallback passes it to the callback CameraManager registered, and settle
 * runs the decoding looper and then the main looper. One test opens the scanner from BindActivity
 * and expects the decoded IMEI to return as a result, with a vibration; the other expects a blank
 * frame to keep the scanner waiting, a later code frame to finish it, and pausing to release the
 * camera.
 */
package cn.solbenix.hk.zxing.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;

import cn.solbenix.hk.R;
import cn.solbenix.hk.activity.MipcaActivityCapture;
import cn.solbenix.hk.activity.account.BindActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The scanner as the bind screen uses it. The camera is Robolectric's: preview frames are fed
 * through the preview callback that CameraManager registers.
 */
@RunWith(RobolectricTestRunner.class)
public class QrScanTest {

	private static final String IMEI = "358688000000158";

	@Before
	public void knowTheBeep() {
		// Every data source reports a 150 ms duration, so preparing the beep succeeds under
		// Robolectric's media player.
		ShadowMediaPlayer.setMediaInfoProvider(
				(DataSource source) -> new ShadowMediaPlayer.MediaInfo(150, 0));
	}

	/** Opens the scanner and lets the host create its preview surface. */
	private ActivityController<MipcaActivityCapture> openScanner(Intent intent) {
		ActivityController<MipcaActivityCapture> controller =
				Robolectric.buildActivity(MipcaActivityCapture.class, intent).setup();
		SurfaceView surface = controller.get().findViewById(R.id.preview_view);
		SurfaceHolder holder = surface.getHolder();
		// The scanner registered itself on the holder, and calling surfaceCreated is what starts
		// its camera preview.
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		return controller;
	}

	/** A preview frame (NV21): white, with the QR code of text in the middle when text is given. */
	private static byte[] frame(Camera camera, String text) throws Exception {
		// An NV21 buffer is the luma plane, width times height, followed by a chroma plane half
		// that size; 640 by 480 would give 307200 plus 153600 bytes.
		Camera.Size size = camera.getParameters().getPreviewSize();
		byte[] data = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(data, 0, size.width * size.height, (byte) 0xff);
		// Chroma 0x80 is neutral, so the luma values alone make the image white with black
		// modules.
		Arrays.fill(data, size.width * size.height, data.length, (byte) 0x80);
		if (text != null) {
			// The code spans three quarters of the shorter side and is centred, leaving white
			// margin around it.
			int side = Math.min(size.width, size.height) * 3 / 4;
			BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
			int left = (size.width - side) / 2;
			int top = (size.height - side) / 2;
			for (int y = 0; y < side; y++) {
				for (int x = 0; x < side; x++) {
					if (code.get(x, y)) {
						// Dark modules set only their luma byte to 0.
						data[(top + y) * size.width + left + x] = 0;
					}
				}
			}
		}
		return data;
	}

	/** Lets the decoding thread finish its frame, then the UI thread handle the answer. */
	private static void settle() {
		// Any other live looper is taken to be the decoding thread; idling it decodes the queued
		// frame, which then posts its answer to the main looper.
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
				shadowOf(looper).idle();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void scanningTheWatchsCodeFillsTheBindScreensImei() throws Exception {
		BindActivity bind = Robolectric.setupActivity(BindActivity.class);
		bind.findViewById(R.id.start_capture).performClick();
		// The intent the bind screen launched is reused so the result can be routed back with the
		// same request.
		Intent scan = shadowOf(bind).getNextStartedActivityForResult().intent;
		MipcaActivityCapture scanner = openScanner(scan).get();

		// The camera opened by CameraManager, on which the preview callback was registered.
		Camera camera = CameraManager.getInstance().camera;
		shadowOf(camera).invokePreviewCallback(frame(camera, IMEI));
		settle();

		assertTrue(scanner.isFinishing());
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication()
				.getSystemService(Context.VIBRATOR_SERVICE);
		// A successful scan vibrates for 200 ms.
		assertEquals(200L, shadowOf(vibrator).getMilliseconds());
		// Robolectric does not deliver results between activities, so the scanner's result is
		// handed to the bind screen here.
		shadowOf(bind).receiveResult(scan, shadowOf(scanner).getResultCode(),
				shadowOf(scanner).getResultIntent());
		assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
		assertEquals(IMEI, ((EditText) bind.findViewById(R.id.imei_edit)).getText().toString());
	}

	@Test
	public void aFrameWithoutACodeKeepsTheScannerWaitingAndLeavingClosesTheCamera() throws Exception {
		ActivityController<MipcaActivityCapture> controller = openScanner(new Intent());
		Camera camera = CameraManager.getInstance().camera;
		shadowOf(camera).invokePreviewCallback(frame(camera, null));
		settle();
		assertFalse(controller.get().isFinishing());

		// It asked for the next frame.
		shadowOf(camera).invokePreviewCallback(frame(camera, IMEI));
		settle();
		assertTrue(controller.get().isFinishing());

		// Pausing the scanner must release the camera.
		controller.pause();
		assertTrue(shadowOf(camera).isReleased());
	}
}

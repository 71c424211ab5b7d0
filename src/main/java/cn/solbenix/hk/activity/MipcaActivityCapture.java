/*
 * Opens the camera only once a preview surface exists. onResume opens it at once when hasSurface
 * is set and otherwise waits for surfaceCreated; surfaceDestroyed clears the flag again.
 * initCamera opens the shared CameraManager driver and builds a CaptureActivityHandler. onPause
 * quits that handler and closes the driver, so each resume starts afresh. handleDecode beeps,
 * vibrates and finishes, returning the text as the result when it is non-empty.
 */
package cn.solbenix.hk.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import cn.solbenix.hk.R;
import cn.solbenix.hk.zxing.camera.CameraManager;
import cn.solbenix.hk.zxing.decoding.CaptureActivityHandler;
import cn.solbenix.hk.zxing.decoding.InactivityTimer;
import cn.solbenix.hk.zxing.view.ViewfinderView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.Vector;

/**
 * Scans a barcode with the camera and returns its text in the "result" extra.
 */
public class MipcaActivityCapture extends BaseActivity implements
		SurfaceHolder.Callback {
	/**
	 * True between surfaceCreated and surfaceDestroyed; it decides whether onResume can open the
	 * camera directly.
	 */
	private boolean hasSurface;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private boolean vibrate;
	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	private final MediaPlayer.OnCompletionListener beepListener = new ScanBeepCompletionListener(
			this);

	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;

	/**
	 * If the driver fails to open, this says so and returns with no handler, so no decoding
	 * starts. A handler is built once per resume because onPause nulls it.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		// An IOException or a RuntimeException from openDriver ends here with a toast, and handler
		// stays null.
		try {
			CameraManager.getInstance().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			Toast.makeText(this, "Camera unavailable!", Toast.LENGTH_SHORT).show();
			return;
		} catch (RuntimeException e) {
			Toast.makeText(this, "Camera unavailable!", Toast.LENGTH_SHORT).show();
			return;
		}
		if (handler == null) {
			handler = new CaptureActivityHandler(this, decodeFormats,
					characterSet);
		}
	}

	private void initBeepSound() {
		// The player is built once and kept across resumes until onDestroy. It is not built at all
		// when playBeep is false.
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				// The beep plays at a tenth of full volume on both channels.
				mediaPlayer.setVolume(0.10f, 0.10f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}
	}

	private void playBeepAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			// Vibrates for 200 ms.
			vibrator.vibrate(200L);
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera);
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
	}

	@Override
	protected void initViews() {
		setTitleText(getStringById(R.string.scan_card));
		applyTitleStyle("allshow");
	}

	/**
	 * 处理扫描结果
	 */
	public void handleDecode(Result result, Bitmap barcode) {
		inactivityTimer.onActivity();
		playBeepAndVibrate();
		String resultString = result.getText();
		// Empty text gives a toast and sets no result, so the caller gets the default cancelled
		// result. The activity finishes in both cases.
		if (resultString.equals("")) {
			Toast.makeText(MipcaActivityCapture.this, "Scan failed!", Toast.LENGTH_SHORT).show();
		} else {
			Intent resultIntent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("result", resultString);
			resultIntent.putExtras(bundle);
			this.setResult(RESULT_OK, resultIntent);
		}
		MipcaActivityCapture.this.finish();
	}

	@Override
	protected void onDestroy() {
		// The inactivity timer is shut down and the beep player released before the base class
		// tears down.
		inactivityTimer.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void onPause() {
		super.onPause();
		// The handler is quit before the driver closes and is then dropped, so the next initCamera
		// builds a new one.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.getInstance().closeDriver();
	}

	@Override
	protected void onResume() {
		super.onResume();

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			// Without a surface, opening waits for surfaceCreated. Push buffers is the surface
			// type camera preview needs on older platform versions.
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		// Both are reset to null on each resume; they are the values initCamera hands to a new
		// CaptureActivityHandler.
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent or vibrate ringer modes turn the beep off for this resume; vibration stays on
		// regardless.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		// Null before the camera opens, after onPause, or when opening failed.
		return handler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The flag guard stops a second initCamera for the same surface.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;

	}
}

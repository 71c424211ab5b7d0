/*
 * Built on the caller's thread, where it collects the decoding hints; run then gives the thread a
 * looper and a DecodeHandler. getHandler lets other threads wait for that handler, since it exists
 * only after run has begun. The thread lives until a quit message ends its looper.
 */
package cn.solbenix.hk.zxing.decoding;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * The thread that decodes preview frames, off the UI thread.
 */
final class DecodeThread extends Thread {

	/**
	 * Bundle key shared by DecodeHandler and CaptureActivityHandler for the thumbnail.
	 */
	static final String BARCODE_BITMAP = "barcode_bitmap";

	private final CaptureActivityHandler activityHandler;
	private final Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
	/**
	 * Released once the handler exists; getHandler waits on it.
	 */
	private final CountDownLatch handlerReady = new CountDownLatch(1);
	private Handler handler;

	DecodeThread(CaptureActivityHandler activityHandler, Vector<BarcodeFormat> decodeFormats,
			String characterSet) {
		this.activityHandler = activityHandler;
		// With no formats given, a default list is used.
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			decodeFormats = new Vector<BarcodeFormat>();
			decodeFormats.add(BarcodeFormat.QR_CODE);
			decodeFormats.add(BarcodeFormat.DATA_MATRIX);
			decodeFormats.add(BarcodeFormat.CODE_128);
			decodeFormats.add(BarcodeFormat.CODE_39);
			decodeFormats.add(BarcodeFormat.EAN_13);
			decodeFormats.add(BarcodeFormat.EAN_8);
			decodeFormats.add(BarcodeFormat.UPC_A);
			decodeFormats.add(BarcodeFormat.UPC_E);
		}
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		// The character-set hint is added only when one is given.
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
	}

	/**
	 * The handler decoding on this thread, once the thread has made it.
	 */
	Handler getHandler() {
		try {
			handlerReady.await();
		} catch (InterruptedException e) {
			// If interrupted, it returns at once, with null if the handler has not been made yet.
			Thread.currentThread().interrupt();
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		handler = new DecodeHandler(activityHandler, hints);
		// Counted down before loop(), which returns only after a quit message.
		handlerReady.countDown();
		Looper.loop();
	}
}

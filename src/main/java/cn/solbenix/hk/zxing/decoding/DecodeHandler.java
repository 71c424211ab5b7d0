/*
 * Lives on DecodeThread's looper. Each decode message carries one frame from PreviewCallback, with
 * the bytes in obj and the width and height in arg1 and arg2. Exactly one decode_succeeded or
 * decode_failed reply goes back to CaptureActivityHandler, which then requests the next frame or
 * stops. A quit message ends the looper, and with it the thread.
 */
package cn.solbenix.hk.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.solbenix.hk.R;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;

/**
 * Decodes a preview frame on the decoding thread and tells the UI thread's handler whether it
 * held a code.
 */
final class DecodeHandler extends Handler {

	private final CaptureActivityHandler activityHandler;
	private final MultiFormatReader reader = new MultiFormatReader();

	DecodeHandler(CaptureActivityHandler activityHandler, Hashtable<DecodeHintType, Object> hints) {
		// Created inside DecodeThread.run, so this is the decoding thread's looper.
		super(Looper.myLooper());
		this.activityHandler = activityHandler;
		// Hints are set once and reused for every frame.
		reader.setHints(hints);
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.decode) {
			decode((byte[]) message.obj, message.arg1, message.arg2);
		} else if (message.what == R.id.quit) {
			// Makes Looper.loop return so that DecodeThread.run ends.
			Looper.myLooper().quit();
		}
	}

	/**
	 * Reads the frame's brightness (the Y plane of NV21) over the whole frame.
	 */
	private void decode(byte[] data, int width, int height) {
		// The crop covers the full frame, unmirrored.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
				width, height, false);
		Result result = null;
		try {
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// no code in this frame
		} finally {
			// Reset after every frame, hit or miss, so no reader state carries into the next one.
			reader.reset();
		}
		if (result != null) {
			Message message = Message.obtain(activityHandler, R.id.decode_succeeded, result);
			Bundle bundle = new Bundle();
			// A thumbnail of the frame's brightness goes with the result, and
			// CaptureActivityHandler reads it back under BARCODE_BITMAP.
			bundle.putParcelable(DecodeThread.BARCODE_BITMAP, Bitmap.createBitmap(
					source.renderThumbnail(), source.getThumbnailWidth(),
					source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
			message.setData(bundle);
			message.sendToTarget();
		} else {
			Message.obtain(activityHandler, R.id.decode_failed).sendToTarget();
		}
	}
}

/*
 * Covers the watch details screen: the IMEI shown as text and encoded in a QR bitmap, the product
 * fields filled from a prodInfo reply, and the restore button that confirms before unbinding the
 * watch. The first test works from ScreenTestSupport's logged-in state. The second starts a
 * StandInServer session as admin and checks that server's watch list afterwards. Connect threads
 * are stopped after every test.
 */
package cn.solbenix.hk.activity;

import static cn.solbenix.hk.activity.ScreenTestSupport.IMEI;
import static cn.solbenix.hk.activity.ScreenTestSupport.latestDialogMessage;
import static cn.solbenix.hk.activity.ScreenTestSupport.login;
import static cn.solbenix.hk.activity.ScreenTestSupport.reply;
import static cn.solbenix.hk.activity.ScreenTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import cn.solbenix.hk.R;
import cn.solbenix.hk.bean.BDData;
import cn.solbenix.hk.bean.ImeiPara;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutWatchActivityTest {

    /** Leaves no connect thread behind for the next test class. */
    @After
    public void stopConnecting() throws Exception {
        ScreenTestSupport.stopConnectThreads();
    }

    @Test
    public void showsTheImeiAsTextAndQrCodeAndTheProductInfo() throws Exception {
        login(true);
        AboutWatchActivity activity = Robolectric.buildActivity(AboutWatchActivity.class).setup().get();
        assertEquals(IMEI, text(activity, R.id.tv_watch_imei_about));
        // The QR image is taken from the ImageView's drawable, so the screen must set a
        // BitmapDrawable there, or the cast fails.
        android.graphics.Bitmap qr = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_watch_qr))
                .getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // The pixel array is read with a stride equal to the width and binarized before decoding,
        // and the decoded text must equal the IMEI exactly.
        assertEquals(IMEI, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());

        // Of the fields in this prodInfo body, only producer and style are asserted; brand, wifis
        // and ble are not checked.
        reply("prodInfo", null, "{\"producter\":\"Watch Works\",\"brand\":\"Kid\",\"style\":\"W1\","
                + "\"wifis\":\"1\",\"ble\":\"1\"}");
        assertEquals("Watch Works", text(activity, R.id.tv_watch_producer));
        assertEquals("W1", text(activity, R.id.tv_watch_style));
    }

    @Test
    public void restoreAsksAndThenUnbindsTheWatch() throws Exception {
        StandInServer server = new StandInServer();
        try {
            server.startAsAdmin("13800000016", "861234567890016");
            AboutWatchActivity activity = Robolectric.buildActivity(AboutWatchActivity.class).setup().get();
            activity.findViewById(R.id.btn_action).performClick();
            assertEquals(activity.getString(R.string.refresh_device_data), latestDialogMessage());
            // The unbind is sent only after this sure button is pressed, and its effect is then
            // polled for instead of being asserted at once.
            activity.dialog.findViewById(R.id.alertdialog_sure_btn).performClick();

            ImeiPara para = new ImeiPara();
            para.userid = "13800000016";
            // until repeats the wearSearch query for this user until the wearList reply holds no
            // watches, so the restore counts as done only once the server no longer lists the
            // watch.
            StandInServer.until(() -> ((BDData) server.call("wearSearch", para, "wearList").paraEntity).watchs.isEmpty());
        } finally {
            server.stop();
        }
    }
}

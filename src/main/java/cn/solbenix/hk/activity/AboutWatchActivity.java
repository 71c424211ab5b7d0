/*
 * Shows the selected watch: a QR code of its IMEI, its nickname, and its product info. A cached
 * copy of the product info is shown first if one exists. A fresh copy is then requested from the
 * server while a timeout timer runs, and AboutWatchReceiver takes the product info response. The
 * QR code is sized from the screen width, so the metrics must be read before showWatchInfo runs.
 * Clicks on the action button and on the IMEI row go to two listener classes that hold this
 * activity.
 */
package cn.solbenix.hk.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;
import cn.solbenix.hk.bean.ImeiPara;
import cn.solbenix.hk.bean.LoginEntity;
import cn.solbenix.hk.bean.ProdInfo;
import cn.solbenix.hk.dao.AttributeCache;
import cn.solbenix.hk.network.RequestCommands;
import cn.solbenix.hk.network.ResponseCommands;
import cn.solbenix.hk.view.dialog.ConfirmDialog;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public class AboutWatchActivity extends BaseActivity {
    private int screenWidth; // 屏幕宽度（像素）
    private int screenHeight; // 屏幕高度（像素）

    private TextView styleText;
    private TextView brandText; // 品牌型号
    private TextView producerText; // 生产厂家
    private TextView wifiText; // wifi型号
    TextView bleText;// 蓝牙型号

    private Button actionButton;
    private ImageView qrImage;
    private LoginEntity.Watch watch;
    private TextView imeiText;
    private TextView nickNameText;
    ConfirmDialog dialog;

    /**
     * Encodes content as a QR code in an ARGB_8888 bitmap, black modules on white. Returns null if
     * encoding throws (for example on empty text).
     */
    public static Bitmap createQrCode(int width, int height, String content) {
        // Stays null if encoding or bitmap creation throws. Callers must check it, as
        // showWatchInfo does.
        Bitmap bitmap = null;
        try {
            // 把输入的文本转为二维码
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 1);// 设置外边距
            // The width and height passed in are the requested size. The returned matrix is asked
            // for its own dimensions, and those size the pixel array and the bitmap.
            BitMatrix matrix = new MultiFormatWriter().encode(content,
                    BarcodeFormat.QR_CODE, width, height, hints);
            int matrixWidth = matrix.getWidth();
            int matrixHeight = matrix.getHeight();
            // One ARGB int per module: 0xff000000 is opaque black and 0xffffffff is opaque white.
            int[] pixels = new int[matrixWidth * matrixHeight];
            for (int y = 0; y < matrixHeight; y++) {
                for (int x = 0; x < matrixWidth; x++) {
                    if (matrix.get(x, y)) {
                        // Row-major index y * matrixWidth + x. This matches the stride passed to
                        // setPixels.
                        pixels[y * matrixWidth + x] = 0xff000000;
                    } else {
                        pixels[y * matrixWidth + x] = 0xffffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight,
                    Bitmap.Config.ARGB_8888);
            // Offset 0 and a stride of matrixWidth copy the array row by row into the whole
            // bitmap, starting from its top-left corner.
            bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Copies the five product fields straight into the text views. Here it is called with the
     * cached copy. It has package access, so other classes in this package can call it too.
     */
    void showProdInfo(ProdInfo prod) {
        producerText.setText(prod.producter);
        styleText.setText(prod.style);
        brandText.setText(prod.brand);
        wifiText.setText(prod.wifis);
        bleText.setText(prod.ble);
    }

    private void showWatchInfo() {
        // Expects getCheckWatch to return a watch, because imei and nickName are read from it
        // without a null check.
        watch = HKApplication.getInstance().getCheckWatch();
        // Both sides use a third of the screen width. On a screen 1080 pixels wide, the requested
        // code is 360 by 360.
        Bitmap qrBitmap = createQrCode(screenWidth / 3, screenWidth / 3,
                watch.imei);
        if (qrBitmap != null) {
            qrImage.setImageBitmap(qrBitmap);
        }
        imeiText.setText(watch.imei);
        nickNameText.setText(watch.nickName);
        // The cache key is the ProdInfo class name followed by "AboutWatchActivity". A missing
        // entry gives null, and the fields are left as they are.
        ProdInfo prod = (ProdInfo) AttributeCache.getEntityByKey(
                ProdInfo.class.getName() + "AboutWatchActivity",
                ProdInfo.class);
        if (prod != null) {
            showProdInfo(prod);
        }
        // The request takes its IMEI from getImei(), while the QR code and the text use the
        // selected watch's imei.
        ImeiPara para = new ImeiPara();
        para.imei = getImei();
        // The timer starts before the request is sent, so the timeout covers the whole wait for
        // the reply.
        startTimer(timeoutHandler);
        sendRequest(RequestCommands.prodInfoQuery, para, null);
        // The receiver is registered for the product info response only, after the request has
        // gone out.
        registerActionReceiver(new AboutWatchReceiver(this),
                ResponseCommands.productInfo);

    }

    // 初始化视图，方法
    @Override
    protected void initViews() {
        imeiText = (TextView) findViewById(R.id.tv_watch_imei_about);
        producerText = (TextView) findViewById(R.id.tv_watch_producer);
        brandText = (TextView) findViewById(R.id.tv_watch_brand);
        styleText = (TextView) findViewById(R.id.tv_watch_style);
        wifiText = (TextView) findViewById(R.id.tv_watch_wifi);
        bleText = (TextView) findViewById(R.id.tv_watch_ble);

        qrImage = (ImageView) findViewById(R.id.iv_watch_qr);
        actionButton = (Button) findViewById(R.id.btn_action);
        nickNameText = (TextView) findViewById(R.id.tv_nick_name);

        // 获取屏幕大小
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Stored before showWatchInfo runs, because it sizes the QR code from screenWidth.
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        showWatchInfo();
    }

    // 绑定事件监听
    @Override
    protected void initListeners() {
        actionButton.setOnClickListener(new AboutWatchClickListener(this));
        findViewById(R.id.layout_imei).setOnClickListener(new AboutWatchImeiClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_watch);
        applyTitleStyle("allshow");
        setTitleText(getStringById(R.string.wearable_device));

    }
}

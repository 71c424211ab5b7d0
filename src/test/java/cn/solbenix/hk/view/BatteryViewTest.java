package cn.solbenix.hk.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The battery gauge as IndexFragment feeds it the watch's power. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BatteryViewTest {

    @Test
    public void fillFollowsThePower() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        BatteryView battery = new BatteryView(activity, null);
        battery.layout(0, 0, 104, 40);
        int middle = 20;

        battery.setPower(50);
        Bitmap bitmap = draw(battery);
        assertEquals(Color.parseColor("#FF43A047"), bitmap.getPixel(30, middle));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(70, middle));

        battery.setPower(10);
        bitmap = draw(battery);
        assertEquals(Color.RED, bitmap.getPixel(5, middle));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(30, middle));
    }

    private static Bitmap draw(BatteryView battery) {
        Bitmap bitmap = Bitmap.createBitmap(104, 40, Bitmap.Config.ARGB_8888);
        battery.draw(new Canvas(bitmap));
        return bitmap;
    }
}

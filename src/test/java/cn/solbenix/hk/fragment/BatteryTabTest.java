/*
 * Logs in a watch whose power is "86", opens the "me" tab, and renders the battery view into a
 * bitmap with native graphics so real pixels can be read. On the view's middle row, the pixel at
 * 30% of the width must be the green fill and the pixel at 85% must be transparent.
 */
package cn.solbenix.hk.fragment;

import static cn.solbenix.hk.fragment.TabTestSupport.IMEI;
import static cn.solbenix.hk.fragment.TabTestSupport.idle;
import static cn.solbenix.hk.fragment.TabTestSupport.login;
import static cn.solbenix.hk.fragment.TabTestSupport.shownFragment;
import static cn.solbenix.hk.fragment.TabTestSupport.watch;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.RadioButton;

import cn.solbenix.hk.R;
import cn.solbenix.hk.activity.MainActivity;
import cn.solbenix.hk.bean.LoginEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The battery gauge on the "me" tab is filled to the watch's power. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BatteryTabTest {

    @Test
    public void theGaugeIsFilledToThePower() throws Exception {
        LoginEntity.Watch shown = watch(IMEI, "Tom", true);
        shown.power = "86";
        login(shown);
        // setup() takes the activity through create, start and resume, so the tab buttons exist
        // before one is clicked.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) activity.findViewById(R.id.radioIndex)).performClick();
        // Runs the posted main-looper tasks so the tab switch finishes before the fragment's view
        // is looked up.
        idle();
        View battery = shownFragment(activity).getView().findViewById(R.id.batteryView);
        assertEquals(View.VISIBLE, battery.getVisibility());
        Bitmap drawn = draw(battery);
        int y = battery.getHeight() / 2;
        assertEquals(Color.parseColor("#FF43A047"), drawn.getPixel(battery.getWidth() * 3 / 10, y));
        assertEquals(Color.TRANSPARENT, drawn.getPixel(battery.getWidth() * 85 / 100, y));
    }

    /**
     * Draws the view at its laid-out size into an ARGB bitmap so single pixels can be read.
     * createBitmap rejects a zero width or height, so the view must already be laid out.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}

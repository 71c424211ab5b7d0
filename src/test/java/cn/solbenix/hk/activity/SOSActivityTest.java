/*
 * Tests the SOS number list. The screen shows the numbers a sosList reply carries, and an admin
 * long-presses a row and drags it elsewhere. The drop renumbers the rows and turns the right
 * action into save. A saved order is also read back from StandInServer. The drag helper builds the
 * whole gesture on one down time and holds a second on the looper before moving.
 */
package cn.solbenix.hk.activity;

import static cn.solbenix.hk.activity.ScreenTestSupport.login;
import static cn.solbenix.hk.activity.ScreenTestSupport.reply;
import static cn.solbenix.hk.activity.ScreenTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.solbenix.hk.R;
import cn.solbenix.hk.bean.ImeiPara;
import cn.solbenix.hk.bean.PicEntity;
import cn.solbenix.hk.bean.SosEntity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SOSActivityTest {

    /** Leaves no connect thread behind for the next test class. */
    @After
    public void stopConnecting() throws Exception {
        ScreenTestSupport.stopConnectThreads();
    }

    private static String name(ListView list, int row) {
        // getChildAt counts visible rows, so row is a position on screen; it equals the adapter
        // position only while the list is unscrolled.
        return ((TextView) list.getChildAt(row).findViewById(R.id.info_pic_name)).getText().toString();
    }

    /** Long-presses the row, drags it onto the other row and lets go. */
    static void drag(ListView list, int fromRow, int toRow) {
        View from = list.getChildAt(fromRow);
        View to = list.getChildAt(toRow);
        // Rows are pressed at their vertical centre, with x fixed at 50 inside the row.
        float y = from.getTop() + from.getHeight() / 2f;
        float toY = to.getTop() + to.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        // One second on the main looper passes the long-press timeout, so the moves that follow
        // drag the row rather than scroll the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 1; i <= 5; i++) {
            // Five moves step evenly toward the target centre, for example from 250 to 50 in steps
            // of 40; their times come after the one-second hold.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000 + i, MotionEvent.ACTION_MOVE, 50, y + (toY - y) * i / 5, 0));
        }
        // The release lands on the target centre, and the final idle runs whatever the drop posts.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 50, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PicEntity pic(String name, int index) {
        PicEntity pic = new PicEntity();
        pic.gxName = name;
        // index is a string field, so it is built by concatenation; mobile takes the index as its
        // last digit.
        pic.index = "" + index;
        pic.mobile = "1380000000" + index;
        pic.picID = "pic_dad";
        return pic;
    }

    @Test
    public void aSavedOrderIsReadBack() throws Exception {
        StandInServer server = new StandInServer();
        try {
            server.startAsAdmin("13800000015", "861234567890015");
            SosEntity seed = new SosEntity();
            seed.imei = "861234567890015";
            seed.sos = new ArrayList<PicEntity>(Arrays.asList(pic("Dad", 1), pic("Mom", 2), pic("Grandpa", 3)));
            // sosUpt seeds the server's list before the screen opens, and the call waits for the
            // ans reply.
            server.call("sosUpt", seed, "ans");
            // Listening starts before the activity, so the sosList reply its setup triggers is not
            // missed by await.
            server.listen("sosList");
            SOSActivity activity = Robolectric.buildActivity(SOSActivity.class).setup().get();
            server.await("sosList");
            ListView list = (ListView) activity.findViewById(R.id.list_sos);
            // Drags the third row, Grandpa, onto the first row.
            drag(list, 2, 0);
            activity.findViewById(R.id.right_text).performClick();
            // The test waits for the sosList that follows the save before querying.
            server.await("sosList");

            ImeiPara para = new ImeiPara();
            para.imei = "861234567890015";
            // Reading back through sosQuery checks the order the server stored, not only what the
            // screen shows.
            SosEntity read = (SosEntity) server.call("sosQuery", para, "sosList").paraEntity;
            assertEquals("Grandpa", read.sos.get(0).gxName);
            assertEquals("Dad", read.sos.get(1).gxName);
            assertEquals("Grandpa", name(list, 0));
        } finally {
            server.stop();
        }
    }

    @Test
    public void listsTheNumbersAndAnAdminDragsOneToAnotherPlace() {
        login(true);
        SOSActivity activity = Robolectric.buildActivity(SOSActivity.class).setup().get();
        // No server runs here: the reply is broadcast straight to the screen, with index 1 to 3 in
        // list order.
        reply("sosList", null, "{\"status\":\"0\",\"sos\":["
                + "{\"gxName\":\"Dad\",\"index\":\"1\",\"mobile\":\"13800000001\",\"picID\":\"pic_dad\"},"
                + "{\"gxName\":\"Mom\",\"index\":\"2\",\"mobile\":\"13800000002\",\"picID\":\"pic_mom\"},"
                + "{\"gxName\":\"Grandpa\",\"index\":\"3\",\"mobile\":\"13800000003\",\"picID\":\"pic_grandpa\"}]}");
        ListView list = (ListView) activity.findViewById(R.id.list_sos);
        assertEquals("Dad", name(list, 0));

        drag(list, 2, 0);

        assertEquals("Grandpa", name(list, 0));
        assertEquals("Dad", name(list, 1));
        // After the drop the top row is renumbered 1 rather than keeping Grandpa's old 3.
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.info_pic_index)).getText().toString());
        // The right action reads as the save button once the order has changed.
        assertEquals(activity.getString(R.string.btn_save), text(activity, R.id.right_text));
    }
}

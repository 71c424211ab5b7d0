/*
 * Sends the system minute-tick broadcast through the application instance and asserts that the
 * next service it started is LongSocketService.
 */
package cn.solbenix.hk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.solbenix.hk.network.LongSocketService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The minute tick started by the application brings the socket service back when it is not running. */
@RunWith(RobolectricTestRunner.class)
public class TimeTickReceiverTest {

    @Test
    public void tickStartsTheSocketServiceWhenItIsNotRunning() {
        HKApplication app = HKApplication.getInstance();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // The broadcast is delivered on the main looper, and idling it lets the receiver run
        // before the started-service record is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedService returns the oldest recorded start, so any earlier start made by
        // the application would make this fail.
        assertEquals(LongSocketService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}

/*
 * Opens the step screen against StandInServer as admin and waits until the chart has data. It then
 * checks today's steps, the best day's steps and the seven chart x values. Last, it checks that
 * the share action starts a chooser wrapping a send intent. The server is stopped in finally, even
 * when an assert fails.
 */
package cn.solbenix.hk.activity;

import static cn.solbenix.hk.activity.ScreenTestSupport.text;
import static cn.solbenix.hk.activity.StandInServer.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.solbenix.hk.R;

import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SportActivityTest {

    @Test
    public void showsTodaysStepsTheBestDayAndTheChartAndSharesThem() throws Exception {
        StandInServer server = new StandInServer();
        try {
            server.startAsAdmin("13800000045", "861234567890045");
            SportActivity activity = Robolectric.buildActivity(SportActivity.class).setup().get();
            LineChart chart = (LineChart) activity.findViewById(R.id.chart);
            // The chart is filled from an asynchronous reply, so every other check waits for its
            // data.
            until(() -> chart.getData() != null);
            // 5127 and 9302 are the step counts expected for this account's today and best day.
            assertEquals("5127", text(activity, R.id.step_view));
            assertEquals("9302", text(activity, R.id.step_view1));
            // Seven x values, one per day shown on the chart.
            assertEquals(7, chart.getData().getXVals().size());

            assertEquals(View.VISIBLE, activity.findViewById(R.id.right_text).getVisibility());
            assertEquals(activity.getString(R.string.sport_share), text(activity, R.id.right_text));
            activity.findViewById(R.id.right_text).performClick();
            // getNextStartedActivity takes the intent that the share click started.
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser carries the wrapped send intent in EXTRA_INTENT.
            assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        } finally {
            server.stop();
        }
    }
}

/*
 * Checks the footprint map against a StandInServer and with a canned empty reply. The track helper
 * finds the markers for one day by the date that opens each marker's snippet. The server test
 * waits for today's five points, steps back a day, and then taps a marker through projected screen
 * coordinates. The empty case checks the toast and the hidden previous-day arrow.
 */
package cn.solbenix.hk.activity;

import static cn.solbenix.hk.activity.ScreenTestSupport.login;
import static cn.solbenix.hk.activity.ScreenTestSupport.reply;
import static cn.solbenix.hk.activity.ScreenTestSupport.text;
import static cn.solbenix.hk.activity.StandInServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.view.View;

import cn.solbenix.hk.R;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FootprintActivityTest {

    /**
     * Returns the markers whose snippet starts with the given yyyy-MM-dd day. Markers with a null
     * snippet, and markers from other days, are skipped, which lets the test tell two days' tracks
     * apart on one map.
     */
    private static List<Marker> track(AMap map, String day) {
        List<Marker> found = new ArrayList<Marker>();
        for (Marker marker : map.getMapScreenMarkers()) {
            if (marker.getSnippet() != null && marker.getSnippet().startsWith(day)) {
                found.add(marker);
            }
        }
        return found;
    }

    @Test
    public void showsTheDaysTrackStepsBackADayAndATappedMarkerShowsItsTime() throws Exception {
        StandInServer server = new StandInServer();
        try {
            server.startAsAdmin("13800000044", "861234567890044");
            FootprintActivity activity = Robolectric.buildActivity(FootprintActivity.class).setup().get();
            MapView mapView = (MapView) activity.findViewById(R.id.footprint_map);
            AMap map = mapView.getMap();
            Calendar day = Calendar.getInstance();
            // The date is formatted the same way the snippets begin. If the format changed, track
            // would find nothing.
            String today = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
            until(() -> track(map, today).size() == 5);
            assertNotNull(activity.routeLine);
            // Today is the newest day, so there is no next-day arrow.
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.next_day).getVisibility());

            activity.findViewById(R.id.prev_day).performClick();
            day.add(Calendar.DAY_OF_MONTH, -1);
            String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
            until(() -> track(map, yesterday).size() == 5);
            assertEquals(yesterday, text(activity, R.id.date_text));
            // Stepping back clears today's markers from the map instead of adding to them.
            assertTrue(track(map, today).isEmpty());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.next_day).getVisibility());

            // Without a layout the map view has no size, and the projection could not place the
            // marker on the screen.
            mapView.layout(0, 0, 480, 800);
            // Index 4 is the fifth and last of the day's markers.
            Marker marker = track(map, yesterday).get(4);
            Point at = map.getProjection().toScreenLocation(marker.getPosition());
            // A down followed by an up at the marker's own point makes a tap. The title then shows
            // that marker's snippet.
            ScreenTestSupport.touch(mapView, android.view.MotionEvent.ACTION_DOWN, at.x, at.y);
            ScreenTestSupport.touch(mapView, android.view.MotionEvent.ACTION_UP, at.x, at.y);
            assertEquals(marker.getSnippet(), text(activity, R.id.title));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aDayWithoutATrackSaysSo() {
        login(true);
        FootprintActivity activity = Robolectric.buildActivity(FootprintActivity.class).setup().get();
        // An empty locus with an empty preDay gives an empty-data toast and leaves no earlier day
        // to step to.
        reply("locusList", null, "{\"status\":\"0\",\"locus\":[],\"preDay\":\"\",\"nexDay\":\"\"}");
        assertEquals(activity.getString(R.string.empty_data), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.prev_day).getVisibility());
    }
}

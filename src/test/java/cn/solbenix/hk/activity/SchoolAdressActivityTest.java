/*
 * Tests the school address picker on the map. With a simulated location, searching a place shows
 * its markers, and tapping a marker fetches its address. The locate button then returns that
 * address and the coordinates with result code 200. A second test feeds a failed reverse-geocode
 * result straight to SchoolGeocodeListener and expects the screen unchanged. Map taps go to the
 * map view as a down and an up at the marker's projected screen point.
 */
package cn.solbenix.hk.activity;

import static cn.solbenix.hk.activity.ScreenTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.solbenix.hk.R;
import cn.solbenix.hk.bean.WearSetPara;
import cn.solbenix.hk.network.MessageKeys;

import com.amap.api.maps.model.Marker;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SchoolAdressActivityTest {

    /** Leaves no connect thread behind for the next test class. */
    @After
    public void stopConnecting() throws Exception {
        ScreenTestSupport.stopConnectThreads();
    }

    /**
     * Down and up 50 ms apart at one point, short enough to count as a tap rather than a long
     * press.
     */
    private static void tap(View v, Point p) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
    }

    @Test
    public void aSearchedPlaceTappedOnTheMapComesBackWithItsAddressAndCoordinates() {
        login(true);
        Context app = RuntimeEnvironment.getApplication();
        Location here = new Location(LocationManager.PASSIVE_PROVIDER);
        // A fixed location is simulated, so the screen has a position before the search starts.
        here.setLatitude(22.5431);
        here.setLongitude(114.0579);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // No "isread" extra: a first address is picked as well.
        Intent intent = new Intent(app, SchoolAdressActivity.class).putExtra("title", "School address");
        SchoolAdressActivity activity = Robolectric.buildActivity(SchoolAdressActivity.class, intent).setup().get();
        // The locate button is visible before any search is made.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.schoolLocate).getVisibility());

        activity.searchInput.setText("Park");
        // Idling runs the suggestion lookup, so the adapter has entries to read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Park 1", activity.searchInput.getAdapter().getItem(0));
        // Calls the item listener directly with position 0, the first suggestion; the parent and
        // view passed are null.
        activity.searchInput.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // Two seconds let the search results arrive and their markers be placed; ten are expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(10, activity.markers.size());

        Marker place = activity.markers.get(0);
        // The marker's position is projected to the map's screen pixels, so the tap hits the
        // marker.
        tap(activity.findViewById(R.id.mapScreen), activity.aMap.getProjection().toScreenLocation(place.getPosition()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(R.id.schoolLocate).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // 200 is the result code the screen sets when the pick is confirmed.
        assertEquals(200, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        WearSetPara.AdressL coords = (WearSetPara.AdressL) result.getSerializableExtra(MessageKeys.schoolList);
        // The coordinates come back as strings and are compared within 1e-6 degrees of the tapped
        // marker.
        assertEquals(place.getPosition().latitude, Double.parseDouble(coords.lat), 1e-6);
        assertEquals(place.getPosition().longitude, Double.parseDouble(coords.lon), 1e-6);
        // The returned address is expected to begin with the rounded coordinates.
        assertTrue(result.getStringExtra(MessageKeys.schoolAddress).startsWith("22°N 114°E"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedAddressLookupLeavesTheScreenAsItWas() {
        login(true);
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, SchoolAdressActivity.class).putExtra("title", "School address");
        SchoolAdressActivity activity = Robolectric.buildActivity(SchoolAdressActivity.class, intent).setup().get();
        activity.addressView.setText("Before");
        // A place is marked selected first, so the check covers a screen with a pick pending.
        activity.selected = true;
        // A null result with code 1802 is the failed lookup this test feeds in.
        new SchoolGeocodeListener(activity).onRegeocodeSearched(null, 1802);
        assertEquals("Before", activity.addressView.getText().toString());
        // A failed lookup must not finish the screen.
        assertTrue(!activity.isFinishing());
    }
}

/*
 * Drives MainActivity's map tab through TabTestSupport. openMap logs in, checks that reOffLine is
 * the only startup request, and switches to the tab. Tests then read the queued requests, feed
 * replies such as locReport and ans back through broadcasts, and advance the main looper's clock
 * to check that the location query repeats every 30 s and stops once another tab is shown. Other
 * tests click the tab's buttons and simulate a phone location fix. Two read AMap's private mapType
 * and circles fields by reflection to check the map-type cycle and the watch circle's animation.
 */
package cn.solbenix.hk.fragment;

import static cn.solbenix.hk.fragment.TabTestSupport.IMEI;
import static cn.solbenix.hk.fragment.TabTestSupport.idle;
import static cn.solbenix.hk.fragment.TabTestSupport.login;
import static cn.solbenix.hk.fragment.TabTestSupport.reply;
import static cn.solbenix.hk.fragment.TabTestSupport.sent;
import static cn.solbenix.hk.fragment.TabTestSupport.sentCommands;
import static cn.solbenix.hk.fragment.TabTestSupport.text;
import static cn.solbenix.hk.fragment.TabTestSupport.watch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;
import cn.solbenix.hk.activity.FootprintActivity;
import cn.solbenix.hk.activity.HomeAndSchoolActivity;
import cn.solbenix.hk.activity.MainActivity;
import cn.solbenix.hk.bean.BaseEntity;
import cn.solbenix.hk.bean.CommonEntity;
import cn.solbenix.hk.bean.ImeiPara;
import cn.solbenix.hk.bean.LocationCircle;
import cn.solbenix.hk.bean.OptPara;
import cn.solbenix.hk.bean.WifiPara;

import com.amap.api.maps.AMap;
import com.google.gson.Gson;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

/** The map tab: where the watch is, asked again every 30 s while shown, and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class LocationFragmentTest {

    @After
    public void disconnect() throws Exception {
        TabTestSupport.disconnect();
    }

    /**
     * A successful locReport with type '1', which the tab shows as the GPS status, plus home and
     * school coordinates, so a single report yields the watch, home and school markers.
     */
    private static final String REPORT = "{status:'0', lat:'22.5431', lon:'114.0579', type:'1',"
            + " addr:'Shennan Avenue 6008', alarmTxt:'', famCood:{lat:'22.53', lon:'114.05'},"
            + " schCood:{lat:'22.55', lon:'114.06'}}";

    private static MainActivity openMap() throws Exception {
        login(watch(IMEI, "Tom", true));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // sentCommands drains the queue, so this check also leaves it empty before the tab opens.
        assertEquals(Arrays.asList("reOffLine"), sentCommands());
        ((RadioButton) activity.findViewById(R.id.radioFind)).performClick();
        idle();
        return activity;
    }

    private static AMap map(MainActivity activity) {
        return ((MapView) activity.findViewById(R.id.umap)).getMap();
    }

    @Test
    public void theWatchIsShownWhereItIsAndAskedForAgainEvery30sWhileShown() throws Exception {
        MainActivity activity = openMap();
        List<CommonEntity<BaseEntity>> sent = sent();
        // Opening the map sends exactly one locQuery, for the current watch's IMEI.
        assertEquals(1, sent.size());
        assertEquals("locQuery", sent.get(0).cmd);
        assertEquals(IMEI, ((ImeiPara) sent.get(0).para).imei);

        reply("locReport", null, REPORT, null);
        assertEquals("Shennan Avenue 6008", text(activity.getWindow().getDecorView(), R.id.tv_address));
        assertEquals(activity.getString(R.string.watch_status_gps), text(activity.getWindow().getDecorView(), R.id.tv_status));
        List<String> snippets = new ArrayList<String>();
        // Markers are matched by snippet: the watch's snippet is its nickname, and home and school
        // carry their address labels.
        for (Marker marker : map(activity).getMapScreenMarkers()) {
            snippets.add(marker.getSnippet());
        }
        assertTrue(snippets.toString(), snippets.containsAll(Arrays.asList("Tom",
                activity.getString(R.string.home_address), activity.getString(R.string.school_address))));

        // After 30 s of looper time the tab has asked again, and locQuery is the only request in
        // between.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(Arrays.asList("locQuery"), sentCommands());

        ((RadioButton) activity.findViewById(R.id.radioIndex)).performClick();
        idle();
        // Drains what the tab switch sent, so the 60 s window that follows holds only timed
        // requests; none may be locQuery, which shows the polling stops while the map is hidden.
        sent();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(!sentCommands().contains("locQuery"));
    }

    @Test
    public void dialBackSendsTheCommandAndShowsItsAnswer() throws Exception {
        MainActivity activity = openMap();
        sent();
        // Dial-back sends a single opt request with operation "dialback" and shows the wait toast
        // at once.
        activity.findViewById(R.id.lbtn_dial).performClick();
        List<CommonEntity<BaseEntity>> sent = sent();
        assertEquals(1, sent.size());
        assertEquals("opt", sent.get(0).cmd);
        assertEquals("dialback", ((OptPara) sent.get(0).para).getOperation());
        assertEquals(activity.getString(R.string.call_watch_wait), ShadowToast.getTextOfLatestToast());

        // The ans reply refers back to the request through recmd 'opt' and the sent request's id
        // as cmdID; with status '0' the tab shows the success toast.
        reply("ans", null, "{recmd:'opt', cmdID:'" + sent.get(0).id + "', status:'0', msg:'ok'}", null);
        assertEquals(activity.getString(R.string.toast_report_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void locateNowAsksAgainAndTheOtherButtonsOpenTheirScreensOrCycleTheMapType() throws Exception {
        MainActivity activity = openMap();
        sent();
        // Locate-now sends a fresh locQuery and nothing else.
        activity.findViewById(R.id.lbtn_positin).performClick();
        assertEquals(Arrays.asList("locQuery"), sentCommands());

        activity.findViewById(R.id.bt_footerprint).performClick();
        assertEquals(FootprintActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.bt_schoolhome).performClick();
        assertEquals(HomeAndSchoolActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The current map type is read from AMap's private mapType field after each click; three
        // clicks must go satellite, night, then back to normal.
        Field mapType = AMap.class.getDeclaredField("mapType");
        mapType.setAccessible(true);
        List<Object> types = new ArrayList<Object>();
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.bt_switch).performClick();
            types.add(mapType.get(map(activity)));
        }
        assertEquals(Arrays.asList(AMap.MAP_TYPE_SATELLITE, AMap.MAP_TYPE_NIGHT, AMap.MAP_TYPE_NORMAL), types);
    }

    @Test
    public void thePhonesFirstFixIsMarkedAndSentOnceWithTheWifiAround() throws Exception {
        MainActivity activity = openMap();
        sent();
        // No wifi scan has run yet under the host.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(114.06);
        fix.setTime(System.currentTimeMillis());
        ShadowLocationManager gps = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
        gps.simulateLocation(fix);
        idle();
        List<CommonEntity<BaseEntity>> sent = sent();
        // The first fix sends wifiLocate carrying the phone's latitude as a string and an empty
        // wifi list, since no scan has run.
        assertEquals("wifiLocate", sent.get(0).cmd);
        String para = new Gson().toJson((WifiPara) sent.get(0).para);
        assertTrue(para, para.contains("\"lat\":\"22.54\"") && para.contains("\"wifis\":[]"));
        // The phone's own position is marked with the current_location snippet.
        boolean marked = false;
        for (Marker marker : map(activity).getMapScreenMarkers()) {
            marked |= activity.getString(R.string.current_location).equals(marker.getSnippet());
        }
        assertTrue(marked);

        // A second fix at a new latitude must not send wifiLocate again, so only the first fix is
        // reported.
        fix.setLatitude(22.55);
        gps.simulateLocation(fix);
        idle();
        assertTrue(!sentCommands().contains("wifiLocate"));
    }

    @Test
    public void aReportWithNoCurrentWatchIsShownAndAFailedAddressLookupKeepsTheAddress() throws Exception {
        MainActivity activity = openMap();
        sent();
        // Clearing the current watch checks that a report is still shown when there is none.
        HKApplication.getInstance().putAttribute("check_watch", null);
        reply("locReport", null, REPORT, null);
        View root = activity.getWindow().getDecorView();
        assertEquals(activity.getString(R.string.watch_status_gps), text(root, R.id.tv_status));
        assertEquals("Shennan Avenue 6008", text(root, R.id.tv_address));

        // A null result with an error code must leave the address text unchanged.
        new LocationGeocodeListener((LocationFragment) TabTestSupport.shownFragment(activity)).onRegeocodeSearched(null, 1802);
        assertEquals("Shennan Avenue 6008", text(root, R.id.tv_address));
    }

    @Test
    public void theWatchCircleKeepsItsRadiusOverAStopAndStartAndGrowsToANewOne() throws Exception {
        MainActivity activity = openMap();
        // The circles added to the map are read from AMap's private circles list; the last entry
        // is the one addCircle just added.
        Field circles = AMap.class.getDeclaredField("circles");
        circles.setAccessible(true);
        LocationCircle locationCircle = new LocationCircle();
        locationCircle.addCircle(map(activity), new LatLng(22.5, 114.0), 200f);
        List<?> all = (List<?>) circles.get(map(activity));
        Circle circle = (Circle) all.get(all.size() - 1);
        Handler handler = new Handler(Looper.getMainLooper());
        // Runs the animation for one second, stops it and starts it again; the restart must set
        // the radius to a tenth of the 200 full radius, that is 20.
        locationCircle.startAnim(handler);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        locationCircle.stopAnim();
        locationCircle.startAnim(handler);
        // Starts again from a tenth of the full radius.
        assertEquals(20, circle.getRadius(), 1e-6);

        // The new full radius of 400 applies to the growth that follows.
        locationCircle.setRadius(400);
        // Past the first tick, which restarts the growth from a tenth.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        double largest = 0;
        // Samples the radius every 12 ms for 200 steps, 2.4 s in all, and keeps the largest; it
        // must exceed 300, which shows the growth now aims at 400 rather than the old 200.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(12));
            largest = Math.max(largest, circle.getRadius());
        }
        locationCircle.stopAnim();
        assertTrue("largest " + largest, largest > 300);
    }
}

/*
 * Tests the home and school settings screen. Most tests log in and answer jxInfo with JX_INFO. One
 * test saves through a StandInServer and reads the stored values back with jxInfoQuery. The
 * weekday boxes map to the seven characters of a clock's weekTag, with Sunday first, as DAYS and
 * ticked show. A changed box turns the header's right text into a save prompt, and leaving then
 * needs a confirmation. A non-admin gets a dialog and disabled controls. After each test the
 * connect threads are stopped.
 */
package cn.solbenix.hk.activity;

import static cn.solbenix.hk.activity.ScreenTestSupport.IMEI;
import static cn.solbenix.hk.activity.ScreenTestSupport.latestDialogMessage;
import static cn.solbenix.hk.activity.ScreenTestSupport.login;
import static cn.solbenix.hk.activity.ScreenTestSupport.reply;
import static cn.solbenix.hk.activity.ScreenTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.solbenix.hk.activity.StandInServer.until;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import cn.solbenix.hk.R;
import cn.solbenix.hk.bean.ImeiPara;
import cn.solbenix.hk.bean.JxInfoResult;
import cn.solbenix.hk.wheel.widget.views.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class HomeAndSchoolActivityTest {

    /** Leaves no connect thread behind for the next test class. */
    @After
    public void stopConnecting() throws Exception {
        ScreenTestSupport.stopConnectThreads();
    }
    /**
     * A canned jxInfo reply. JXSW "1" turns the switch on and SWBJ "400" is shown as "400m". Each
     * of the two clocks has weekTag "0111110", which ticks Monday to Friday.
     */
    static final String JX_INFO = "{\"imei\":\"" + IMEI + "\",\"fl\":\"0\","
            + "\"schAddr\":\"No.1 School\",\"schCood\":{\"lat\":\"39.9\",\"lon\":\"116.4\"},"
            + "\"famAddr\":\"3 Home St\",\"famCood\":{\"lat\":\"39.8\",\"lon\":\"116.3\"},"
            + "\"cfgs\":[{\"key\":\"JXSW\",\"value\":\"1\"},{\"key\":\"SWBJ\",\"value\":\"400\"},{\"key\":\"muteSwh\",\"value\":\"1\"}],"
            + "\"clocks\":[{\"index\":\"0\",\"bgTime\":\"07:50\",\"edTime\":\"11:40\",\"weekTag\":\"0111110\"},"
            + "{\"index\":\"1\",\"bgTime\":\"13:50\",\"edTime\":\"16:30\",\"weekTag\":\"0111110\"}]}";

    @Test
    public void showsTheStoredSettingsAndLeavesAtOnceWithoutAChange() {
        login(true);
        HomeAndSchoolActivity activity = Robolectric.buildActivity(HomeAndSchoolActivity.class).setup().get();
        reply("jxInfo", null, JX_INFO);
        assertEquals("No.1 School", text(activity, R.id.home_school_school_adress_text));
        // The distance is shown as the SWBJ value with "m" appended.
        assertEquals("400m", text(activity, R.id.returnCome));
        assertEquals("07:50", text(activity, R.id.home_school_am_start));
        // The afternoon end time comes from the second clock, index "1".
        assertEquals("16:30", text(activity, R.id.home_school_pm_end));
        assertTrue(((CompoundButton) activity.findViewById(R.id.start_stop_switch)).isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.home_school_monday)).isChecked());
        assertFalse(((CheckBox) activity.findViewById(R.id.home_school_saturday)).isChecked());

        // Nothing has changed, so back closes the screen without asking.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aChangedWeekdayAsksBeforeLeaving() {
        login(true);
        HomeAndSchoolActivity activity = Robolectric.buildActivity(HomeAndSchoolActivity.class).setup().get();
        reply("jxInfo", null, JX_INFO);
        // Ticking Saturday differs from the stored tag, so the header offers to save.
        activity.findViewById(R.id.home_school_saturday).performClick();
        assertEquals(activity.getString(R.string.common_save_changes), text(activity, R.id.right_text));

        activity.onBackPressed();
        assertEquals(activity.getString(R.string.trash_info_2), latestDialogMessage());
        // With unsaved changes, back shows a dialog and keeps the screen open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aSavedSwitchDistanceAndWeekdayAreReadBack() throws Exception {
        StandInServer server = new StandInServer();
        try {
            server.startAsAdmin("13800000013", "861234567890013");
            // Listening before the screen is built, and awaiting afterwards, makes sure the jxInfo
            // answer has arrived before any control is touched.
            server.listen("jxInfo");
            HomeAndSchoolActivity activity = Robolectric.buildActivity(HomeAndSchoolActivity.class).setup().get();
            server.await("jxInfo");
            activity.findViewById(R.id.start_stop_switch).performClick();
            activity.findViewById(R.id.start_stop_switch_row).performClick();
            PopupWindow distances = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ((WheelView) distances.getContentView().findViewById(R.id.grade)).setCurrentItem(4);
            distances.getContentView().findViewById(R.id.confirm).performClick();
            assertEquals("700m", text(activity, R.id.returnCome));
            // The boxes start as the tag does, Monday to Friday: untick Tuesday and Thursday.
            assertEquals("0111110", ticked(activity));
            // Unticking Tuesday and Thursday turns "0111110" into "0101010".
            activity.findViewById(R.id.home_school_tuesday).performClick();
            activity.findViewById(R.id.home_school_thursday).performClick();
            activity.findViewById(R.id.right_text).performClick();
            // The right text is cleared once the save has gone through, so an empty text means
            // nothing is left unsaved.
            until(() -> text(activity, R.id.right_text).isEmpty());

            ImeiPara para = new ImeiPara();
            para.imei = "861234567890013";
            // The stored values are read straight from the server instead of from the screen.
            JxInfoResult read = (JxInfoResult) server.call("jxInfoQuery", para, "jxInfo").paraEntity;
            assertEquals("0101010", read.clocks.get(0).weekTag);
            // The first two cfgs entries are expected as JXSW then SWBJ.
            assertEquals("JXSW=1 SWBJ=700", read.cfgs.get(0).key + "=" + read.cfgs.get(0).value + " "
                    + read.cfgs.get(1).key + "=" + read.cfgs.get(1).value);
        } finally {
            server.stop();
        }
    }

    /**
     * Same order as a weekTag, Sunday first, so ticked and the stored tags can be compared as
     * strings.
     */
    private static final int[] DAYS = {R.id.home_school_sunday, R.id.home_school_monday, R.id.home_school_tuesday,
            R.id.home_school_wednesday, R.id.home_school_thursday, R.id.home_school_friday, R.id.home_school_saturday};

    /**
     * Builds a seven-character tag, "1" for each ticked box and "0" for each unticked one, in DAYS
     * order.
     */
    private static String ticked(HomeAndSchoolActivity activity) {
        String tag = "";
        for (int day : DAYS) {
            tag += ((CheckBox) activity.findViewById(day)).isChecked() ? "1" : "0";
        }
        return tag;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void eachDayLabelFitsOnOneLine() {
        login(true);
        HomeAndSchoolActivity activity = Robolectric.buildActivity(HomeAndSchoolActivity.class).setup().get();
        // The row is made visible so the day labels are laid out. Together with native graphics
        // and the fixed screen size, this gives real line counts.
        activity.findViewById(R.id.on_slient_time_switch_row).setVisibility(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        for (int day : DAYS) {
            assertEquals(1, ((CheckBox) activity.findViewById(day)).getLineCount());
        }
    }

    @Test
    public void aNonAdminIsToldAndCannotChangeAnything() {
        login(false);
        HomeAndSchoolActivity activity = Robolectric.buildActivity(HomeAndSchoolActivity.class).setup().get();
        reply("jxInfo", null, JX_INFO);
        // A non-admin is told why, and the switch and day boxes are disabled.
        assertEquals(activity.getString(R.string.login_none_admin_approve), latestDialogMessage());
        assertFalse(activity.findViewById(R.id.start_stop_switch).isEnabled());
        assertFalse(activity.findViewById(R.id.home_school_monday).isEnabled());
    }
}

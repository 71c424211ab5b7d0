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

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import cn.solbenix.hk.R;
import cn.solbenix.hk.bean.CfgListEntity;
import cn.solbenix.hk.bean.ImeiPara;
import cn.solbenix.hk.wheel.widget.views.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WatchSettingActivityTest {

    /** Leaves no connect thread behind for the next test class. */
    @After
    public void stopConnecting() throws Exception {
        ScreenTestSupport.stopConnectThreads();
    }
    /**
     * Config reply shared with the picker test: nine settings and two clocks, fl 1 with start and
     * end times, and fl 2 with one time and a day tag.
     */
    static final String CFG_LIST = "{\"imei\":\"" + IMEI + "\",\"cfgs\":["
            + "{\"key\":\"autoRecv\",\"value\":\"1\"},{\"key\":\"refusStrg\",\"value\":\"0\"},"
            + "{\"key\":\"sleepSwh\",\"value\":\"1\"},{\"key\":\"alarmSwh\",\"value\":\"1\"},"
            + "{\"key\":\"makeFri\",\"value\":\"1\"},{\"key\":\"muteSwh\",\"value\":\"0\"},"
            + "{\"key\":\"lightTime\",\"value\":\"15\"},{\"key\":\"stepSwh\",\"value\":\"0\"},"
            + "{\"key\":\"dropSwh\",\"value\":\"0\"}],\"clocks\":["
            + "{\"fl\":\"1\",\"index\":\"0\",\"bgTime\":\"21:30\",\"edTime\":\"06:30\",\"weekTag\":\"1111111\",\"enabled\":\"1\"},"
            + "{\"fl\":\"2\",\"index\":\"0\",\"bgTime\":\"06:45\",\"edTime\":\"\",\"weekTag\":\"0111110\",\"enabled\":\"1\"}]}";

    @Test
    public void showsTheStoredSwitchesAndTimesAndAsksToSaveAChange() {
        login(true);
        WatchSettingActivity activity = Robolectric.buildActivity(WatchSettingActivity.class).setup().get();
        // Feeds the prepared config to the open screen as if the server had sent it.
        reply("cfgList", null, CFG_LIST);
        assertTrue(((CompoundButton) activity.findViewById(R.id.autoReceivePhotoSwitch)).isChecked());
        assertFalse(((CompoundButton) activity.findViewById(R.id.refuseStranderMessageSwitch)).isChecked());
        // lightTime 15 is shown as the number followed by the suffix in the expected string.
        assertEquals("15\u79d2", text(activity, R.id.lightTimeTextView));
        // The time range text comes from clock fl 1 and the single time from clock fl 2.
        assertEquals("21:30", text(activity, R.id.bgTimeTextView));
        assertEquals("06:45", text(activity, R.id.clockTextView));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.alarmSettingLayout).getVisibility());
        // Monday is the second position of fl 2's tag "0111110", which is set.
        assertTrue(((CheckBox) activity.findViewById(R.id.mondayTagCheckBox)).isChecked());

        // One toggle is enough for leaving the screen to prompt for saving.
        activity.findViewById(R.id.refuseStranderMessageSwitch).performClick();
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.ask_for_save), latestDialogMessage());
    }

    @Test
    public void aSavedChangeIsReadBack() throws Exception {
        StandInServer server = new StandInServer();
        try {
            server.startAsAdmin("13800000012", "861234567890012");
            // Seeds the server with muteSwh 1 and no clocks; this screen never edits that key.
            CfgListEntity seed = new CfgListEntity();
            seed.imei = "861234567890012";
            CfgListEntity.Cfg mute = new CfgListEntity.Cfg();
            mute.key = "muteSwh";
            mute.value = "1";
            seed.cfgs = new ArrayList<CfgListEntity.Cfg>(Arrays.asList(mute));
            seed.clocks = new ArrayList<CfgListEntity.Clock>();
            server.call("cfgSet", seed, "ans");
            // Listening before the screen opens catches the config reply to its own query;
            // awaiting it ensures the screen is filled before the clicks.
            server.listen("cfgList");
            WatchSettingActivity activity = Robolectric.buildActivity(WatchSettingActivity.class).setup().get();
            server.await("cfgList");
            activity.findViewById(R.id.refuseStranderMessageSwitch).performClick();
            // The day boxes start as the alarm's tag does, Monday to Friday.
            activity.findViewById(R.id.mondayTagCheckBox).performClick();
            // From Monday to Friday, "0111110", clearing Monday and setting Sunday gives
            // "1011110", the tag asserted below.
            activity.findViewById(R.id.sundayTagCheckBox).performClick();
            activity.findViewById(R.id.lightTimeLayout).performClick();
            PopupWindow seconds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ((WheelView) seconds.getContentView().findViewById(R.id.second_time_picker)).setCurrentItem(3);
            seconds.getContentView().findViewById(R.id.confirm_button).performClick();
            assertEquals("20\u79d2", text(activity, R.id.lightTimeTextView));
            // Saves the settings; the screen finishing marks that it is done, and only then is the
            // config queried back.
            activity.findViewById(R.id.right_text).performClick();
            until(activity::isFinishing);

            ImeiPara para = new ImeiPara();
            para.imei = "861234567890012";
            CfgListEntity read = (CfgListEntity) server.call("cfgQuery", para, "cfgList").paraEntity;
            Map<String, String> values = new HashMap<String, String>();
            for (CfgListEntity.Cfg cfg : read.cfgs) {
                values.put(cfg.key, cfg.value);
            }
            assertEquals("1", values.get("refusStrg"));
            assertEquals("20", values.get("lightTime"));
            // Clocks go into the same map under "clock" plus their fl, so the second clock's tag
            // is read as clock2.
            for (CfgListEntity.Clock clock : read.clocks) {
                values.put("clock" + clock.fl, clock.weekTag);
            }
            assertEquals("1011110", values.get("clock2"));
            // Not on this screen: passed back as it came.
            assertEquals("1", values.get("muteSwh"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aChangeSavedBeforeAnyConfigArrivedIsSent() {
        // A watch with no cached config.
        login(true).imei = "861234567890099";
        WatchSettingActivity activity = Robolectric.buildActivity(WatchSettingActivity.class).setup().get();
        activity.findViewById(R.id.refuseStranderMessageSwitch).performClick();
        activity.findViewById(R.id.right_text).performClick();
        // All nine settings are sent, not just the toggled one.
        assertEquals(9, activity.sentCfgs.cfgs.size());
    }

    @Test
    public void aNonAdminIsToldOnlyTheAdminCanChangeThem() {
        login(false);
        WatchSettingActivity activity = Robolectric.buildActivity(WatchSettingActivity.class).setup().get();
        // For a non-admin, the screen opens with this dialog and leaves the switches disabled.
        assertEquals(activity.getString(R.string.only_admin_can_change), latestDialogMessage());
        assertFalse(activity.findViewById(R.id.autoReceivePhotoSwitch).isEnabled());
    }
}

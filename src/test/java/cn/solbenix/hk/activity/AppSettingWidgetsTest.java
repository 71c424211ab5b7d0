/*
 * Checks the dialogs and switches of the settings screens one at a time. The clear-cache prompt is
 * cancelled and then confirmed, with the loading dialog that follows. The update-check loading
 * dialog on the about screen is cancelled by back. The account sheet's re-login is pressed. Three
 * switches are filled from an appCfgList reply, and a touch toggles one of them.
 */
package cn.solbenix.hk.activity;

import static cn.solbenix.hk.activity.ScreenTestSupport.latestDialogMessage;
import static cn.solbenix.hk.activity.ScreenTestSupport.login;
import static cn.solbenix.hk.activity.ScreenTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;
import cn.solbenix.hk.activity.account.LoginActivity;
import cn.solbenix.hk.log.PrefsUtil;
import cn.solbenix.hk.view.dialog.ProgressDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The app settings screen: its confirm dialog, loading dialog, choice sheet and switches. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingWidgetsTest {

    @Test
    public void theClearPromptCancelsOrConfirmsAndTheLoadingDialogClosesWhenDone() {
        login(true);
        AppSettingActivity activity = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        activity.findViewById(R.id.btn_clear_cache).performClick();
        assertEquals(activity.getString(R.string.txt_confirm_logout), latestDialogMessage());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.cancel),
                ((TextView) prompt.findViewById(R.id.alertdialog_cancel_btn)).getText().toString());
        prompt.findViewById(R.id.alertdialog_cancel_btn).performClick();
        assertNull(latestDialogMessage());

        activity.findViewById(R.id.btn_clear_cache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alertdialog_sure_btn).performClick();
        // Confirming replaces the prompt with a ProgressDialog showing the disconnecting text; the
        // cast fails if the latest dialog is of any other type.
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertFalse(prompt.isShowing());
        assertTrue(loading.isShowing());
        assertEquals(activity.getString(R.string.disconnecting_tip), loading.getMessage().toString());
        // The loading dialog stays up until the clear finishes, which is detected by the result
        // code turning 202, and must be closed by then.
        StandInServer.until(() -> shadowOf(activity).getResultCode() == 202);
        assertFalse(loading.isShowing());
    }

    @Test
    public void backOnTheLoadingDialogCancelsIt() {
        login(true);
        AboutAppActivity activity = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        activity.findViewById(R.id.btn_check_update).performClick();
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.txt_checking_update), loading.getMessage().toString());

        // Back on the loading dialog cancels it, and the check must not count as done afterwards:
        // networkChecked stays false.
        loading.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());
        assertFalse(activity.networkChecked);
    }

    @Test
    public void theAccountSheetLogsInAgain() {
        login(true);
        // A password is stored first, so the empty string read later shows that the sheet cleared
        // it and that it was not simply absent.
        PrefsUtil.put(HKApplication.getInstance(), "sp_pass", "secret");
        AppSettingActivity activity = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        activity.findViewById(R.id.btn_update_account).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.sheet_relogin_btn).performClick();

        assertFalse(sheet.isShowing());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", PrefsUtil.get(activity, "sp_pass", "x"));
    }

    @Test
    public void theSwitchesShowTheStoredValuesAndATapTogglesOneForTheScreen() {
        login(true);
        AppSettingActivity activity = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        // Config values arrive as strings: newMsgSwh 1 shows as on and voiceSwh 0 as off, while
        // vibSwh is sent but not asserted.
        reply("appCfgList", null, "{\"status\":\"0\",\"cfgs\":[{\"key\":\"newMsgSwh\",\"value\":\"1\"},"
                + "{\"key\":\"voiceSwh\",\"value\":\"0\"},{\"key\":\"vibSwh\",\"value\":\"1\"}]}");
        CompoundButton newMsg = (CompoundButton) activity.findViewById(R.id.reco_mess_switch);
        assertTrue(newMsg.isChecked());
        assertFalse(((CompoundButton) activity.findViewById(R.id.tv_voice_switch)).isChecked());
        // The shake row is visible while the new-message switch is on; after the toggle below it
        // is expected to be GONE.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_shake).getVisibility());

        // A down and an up event with the same timestamp at x 5 and mid-height form a tap, not a
        // drag.
        long now = SystemClock.uptimeMillis();
        float y = newMsg.getHeight() / 2f;
        newMsg.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        newMsg.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
        // Two seconds of looper time let any animation or delayed handler started by the tap
        // finish before the state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertFalse(newMsg.isChecked());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_shake).getVisibility());
        // The new-message state is saved under sp_notify; using true as the default makes a
        // missing write fail.
        assertEquals(false, PrefsUtil.get(activity, "sp_notify", true));
    }
}

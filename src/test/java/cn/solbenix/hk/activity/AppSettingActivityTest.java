/*
 * Tests the app settings screen end to end. One test toggles the voice switch and checks the
 * sp_ringer preference, then opens a second screen to see the flipped state, then logs in again
 * through the choice sheet. The other test stores a chat message, confirms the clear-cache prompt
 * and checks that the message table is empty and the result code is set.
 */
package cn.solbenix.hk.activity;

import static cn.solbenix.hk.activity.ScreenTestSupport.IMEI;
import static cn.solbenix.hk.activity.ScreenTestSupport.login;
import static cn.solbenix.hk.activity.StandInServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;
import cn.solbenix.hk.activity.account.LoginActivity;
import cn.solbenix.hk.bean.ChatMessageBean;
import cn.solbenix.hk.dao.DaoProvider;
import cn.solbenix.hk.log.PrefsUtil;
import cn.solbenix.hk.view.SwitchButton;
import cn.solbenix.hk.view.dialog.ChoiceSheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppSettingActivityTest {

    /**
     * Reads a switch's checked state by view id; the cast requires that view to be the app's
     * SwitchButton.
     */
    private static boolean checked(AppSettingActivity activity, int id) {
        return ((SwitchButton) activity.findViewById(id)).isChecked();
    }

    @Test
    public void aSwitchChangeIsSavedAndReadBackThenReLoginLeadsToTheLoginScreen() throws Exception {
        StandInServer server = new StandInServer();
        try {
            server.startAsAdmin("13800000041", "861234567890041");
            HKApplication app = HKApplication.getInstance();
            ActivityController<AppSettingActivity> first = Robolectric.buildActivity(AppSettingActivity.class).setup();
            // The new-message switch turning on is taken as the sign that the screen has loaded
            // its settings, so the voice switch is read only after that.
            until(() -> checked(first.get(), R.id.reco_mess_switch));
            boolean voice = checked(first.get(), R.id.tv_voice_switch);

            first.get().findViewById(R.id.tv_voice_switch).performClick();
            // The click must write the flipped value at once; reading with the old value as
            // default makes a missing write fail.
            assertEquals(!voice, PrefsUtil.get(app, "sp_ringer", voice));
            // Half a second passes before the first screen is destroyed, giving any work started
            // by the click time to end.
            Thread.sleep(500);
            first.pause().stop().destroy();

            // The preference is set back to the old value, yet the second screen must show the
            // flipped one, so the assertion below holds only if that screen does not take the
            // voice switch from sp_ringer.
            PrefsUtil.put(app, "sp_ringer", voice);
            AppSettingActivity second = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
            until(() -> checked(second, R.id.tv_voice_switch) == !voice);

            PrefsUtil.put(app, "sp_pass", "secret");
            second.findViewById(R.id.tv_logout).performClick();
            ChoiceSheet sheet = (ChoiceSheet) ShadowDialog.getLatestDialog();
            sheet.findViewById(R.id.sheet_relogin_btn).performClick();
            Intent next = shadowOf(second).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            // Re-login must store an empty password: the default x would come back if the key were
            // removed instead.
            assertEquals("", PrefsUtil.get(app, "sp_pass", "x"));
            assertFalse(app.isLogin());
        } finally {
            server.stop();
        }
    }

    @Test
    public void clearCacheAsksThenClearsTheStoredChatAndConfirms() {
        login(true);
        ChatMessageBean message = new ChatMessageBean();
        message.setUserID(ScreenTestSupport.ACCOUNT);
        message.setImei(IMEI);
        message.setSenderID(IMEI);
        message.setSavePath("/tmp/a.amr");
        // The insert must succeed and the query must find exactly one row before the clear, so the
        // empty check afterwards proves the clear removed it.
        assertTrue(DaoProvider.getChatMessageDao().insertChatMessage(message));
        assertEquals(1, DaoProvider.getChatMessageDao().queryChatMessages(ScreenTestSupport.ACCOUNT, IMEI, 0, 10).size());
        AppSettingActivity activity = Robolectric.buildActivity(AppSettingActivity.class).setup().get();

        activity.findViewById(R.id.btn_clear_cache).performClick();
        assertEquals(activity.getString(R.string.txt_confirm_logout), ScreenTestSupport.latestDialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.alertdialog_sure_btn).performClick();
        until(() -> activity.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(DaoProvider.getChatMessageDao().queryChatMessages(ScreenTestSupport.ACCOUNT, IMEI, 0, 10).isEmpty());
        // The screen reports a finished clear to its caller with result code 202.
        assertEquals(202, shadowOf(activity).getResultCode());
        // Idling the main looper last runs callbacks still posted before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

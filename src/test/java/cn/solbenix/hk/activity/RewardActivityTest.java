/*
 * Covers the reward screens. An admin sets a ten-star reward on the settings screen. The reward
 * screen then shows ten stars and the reward text, gives one star after a confirm dialog, and
 * answers a second tap with a hint toast. A non-admin, logged in with no server, gets a refusal
 * toast, no dialog and an empty right action. The stars helper is null-checked inside until
 * because the grid may still lack an adapter when polling starts.
 */
package cn.solbenix.hk.activity;

import static cn.solbenix.hk.activity.ScreenTestSupport.login;
import static cn.solbenix.hk.activity.StandInServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;

import cn.solbenix.hk.R;
import cn.solbenix.hk.adapter.StarAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RewardActivityTest {

    /**
     * Returns the grid's adapter cast to StarAdapter; it is null until the screen sets one.
     */
    private static StarAdapter stars(RewardActivity activity) {
        return (StarAdapter) ((GridView) activity.findViewById(R.id.grid_star)).getAdapter();
    }

    @Test
    public void anAdminSetsTheRewardAndGivesAStarWithAPauseBeforeTheNext() throws Exception {
        StandInServer server = new StandInServer();
        try {
            server.startAsAdmin("13800000046", "861234567890046");
            RewardSettingAcitivity setting = Robolectric.buildActivity(RewardSettingAcitivity.class).setup().get();
            ((RadioButton) setting.findViewById(R.id.reward_10_rb)).setChecked(true);
            ((EditText) setting.findViewById(R.id.edit_txt_content)).setText("A new book");
            // The right action saves the reward; the settings screen finishing marks that the save
            // went through.
            setting.findViewById(R.id.right_text).performClick();
            until(setting::isFinishing);

            RewardActivity activity = Robolectric.buildActivity(RewardActivity.class).setup().get();
            // A count of 10 matches the reward_10_rb radio checked above.
            until(() -> stars(activity) != null && stars(activity).getCount() == 10);
            assertEquals(activity.getString(R.string.reward_description) + "A new book",
                    ScreenTestSupport.text(activity, R.id.text_star_des));

            activity.findViewById(R.id.img_reward_start).performClick();
            // The first star asks for confirmation; latestDialogMessage skips dialogs that are
            // already closed.
            assertEquals(activity.getString(R.string.star_one_tip), ScreenTestSupport.latestDialogMessage());
            // Pressing the cancel-id button is what gives the star here, as the selection count
            // rising to 1 shows.
            ShadowDialog.getLatestDialog().findViewById(R.id.alertdialog_cancel_btn).performClick();
            until(() -> stars(activity).getSelected() == 1);

            activity.findViewById(R.id.img_reward_start).performClick();
            // A second tap right after the first gets the reward_start_hint toast, the pause the
            // test name speaks of.
            assertEquals(activity.getString(R.string.reward_start_hint), ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aNonAdminCanNeitherGiveNorSet() {
        // login(false) stores isAdmin as "0", and no server runs, so only the screen's local
        // checks decide.
        login(false);
        RewardActivity activity = Robolectric.buildActivity(RewardActivity.class).setup().get();
        activity.findViewById(R.id.img_reward_start).performClick();
        assertEquals(activity.getString(R.string.only_admin_can_operate), ShadowToast.getTextOfLatestToast());
        // No dialog was shown at all during this test.
        assertNull(ShadowDialog.getLatestDialog());
        // The right action stays blank for a non-admin, so there is no way into the settings.
        assertEquals("", ScreenTestSupport.text(activity, R.id.right_text));
    }
}

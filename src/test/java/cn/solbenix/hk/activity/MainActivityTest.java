/*
 * The tests drive MainActivity through TabTestSupport helpers: log in with or without a watch, tap
 * a radio button, and then idle so the fragment switch is done. With a watch, every tab opens its
 * own fragment, and a recreated host keeps only the checked tab. Without a watch, only the map
 * opens, the other tabs raise a bind dialog, and a later login broadcast closes that dialog. The
 * link broadcasts toggle the error banner on the shown tab. After each test the helper
 * disconnects.
 */
package cn.solbenix.hk.activity;

import static cn.solbenix.hk.fragment.TabTestSupport.IMEI;
import static cn.solbenix.hk.fragment.TabTestSupport.dialogMessage;
import static cn.solbenix.hk.fragment.TabTestSupport.idle;
import static cn.solbenix.hk.fragment.TabTestSupport.login;
import static cn.solbenix.hk.fragment.TabTestSupport.shownFragment;
import static cn.solbenix.hk.fragment.TabTestSupport.tapDialog;
import static cn.solbenix.hk.fragment.TabTestSupport.watch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;
import cn.solbenix.hk.activity.account.BindActivity;
import cn.solbenix.hk.fragment.CallPhoneFragment;
import cn.solbenix.hk.fragment.IndexFragment;
import cn.solbenix.hk.fragment.LocationFragment;
import cn.solbenix.hk.fragment.VoiceFragment;
import cn.solbenix.hk.log.BroadcastHelper;
import cn.solbenix.hk.network.MessageKeys;

import cn.solbenix.hk.fragment.TabTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The tab host: which tab shows which screen, and the gate in front of the tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void disconnect() throws Exception {
        TabTestSupport.disconnect();
    }

    /**
     * Idles after the click, because the tab switch finishes on the main looper, not inside
     * performClick.
     */
    private static void tap(MainActivity activity, int id) {
        ((RadioButton) activity.findViewById(id)).performClick();
        idle();
    }

    @Test
    public void eachTabShowsItsScreenAndTheFirstOpenShowsTheVoiceChat() throws Exception {
        // Logs in with the watch Tom, with the flag set to true.
        login(watch(IMEI, "Tom", true));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertTrue(shownFragment(activity) instanceof VoiceFragment);

        tap(activity, R.id.radioFind);
        assertTrue(shownFragment(activity) instanceof LocationFragment);
        tap(activity, R.id.radioSOS);
        assertTrue(shownFragment(activity) instanceof CallPhoneFragment);
        tap(activity, R.id.radioIndex);
        assertTrue(shownFragment(activity) instanceof IndexFragment);
        tap(activity, R.id.radioDial);
        assertTrue(shownFragment(activity) instanceof VoiceFragment);
        // With a watch, no tab raises a dialog.
        assertNull(dialogMessage());
    }

    @Test
    public void withoutAWatchOnlyTheMapOpensAndTheOtherTabsOfferBinding() throws Exception {
        login();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertTrue(shownFragment(activity) instanceof LocationFragment);

        // The tap is refused. The map stays shown and its button stays checked.
        tap(activity, R.id.radioDial);
        assertTrue(shownFragment(activity) instanceof LocationFragment);
        assertTrue(((RadioButton) activity.findViewById(R.id.radioFind)).isChecked());
        assertEquals(activity.getString(R.string.login_or_bind_hint), dialogMessage());

        // Confirming the dialog starts BindActivity with isBack set to true.
        tapDialog(true);
        Intent bind = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindActivity.class.getName(), bind.getComponent().getClassName());
        assertTrue(bind.getBooleanExtra("isBack", false));
    }

    @Test
    public void aRecreatedHostShowsOnlyTheCheckedTab() throws Exception {
        login(watch(IMEI, "Tom", true));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        tap(controller.get(), R.id.radioFind);
        // After recreation the host shows the fragment of the checked tab, not the voice chat it
        // opens with first.
        controller.recreate();
        idle();
        assertTrue(shownFragment(controller.get()) instanceof LocationFragment);
    }

    @Test
    public void aLoginThatArrivesClosesTheBindDialog() throws Exception {
        login();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(activity, R.id.radioIndex);
        assertEquals(activity.getString(R.string.login_or_bind_hint), dialogMessage());

        // The watch has to be stored before the broadcast, so the host can find it when the login
        // arrives.
        HKApplication.getInstance().putAttribute("check_watch", watch(IMEI, "Tom", true));
        BroadcastHelper.sendLoginSuccessBroadcast(activity);
        idle();
        assertNull(dialogMessage());
    }

    @Test
    public void eachTabShowsTheNoLinkBannerWhileTheLinkIsDown() throws Exception {
        login(watch(IMEI, "Tom", true));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(activity, R.id.radioFind);
        // The banner belongs to the shown fragment's view. Each tab carries its own errorTextView.
        View banner = shownFragment(activity).getView().findViewById(R.id.errorTextView);
        assertEquals(View.GONE, banner.getVisibility());

        // linkClose shows the banner and linkSuccess hides it again. Each broadcast is delivered
        // on the main looper, so the test idles after it.
        BroadcastHelper.sendBroadcastAction(MessageKeys.linkClose, activity);
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        BroadcastHelper.sendBroadcastAction(MessageKeys.linkSuccess, activity);
        idle();
        assertEquals(View.GONE, banner.getVisibility());
    }
}

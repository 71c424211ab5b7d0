/*
 * Drives MainActivity's call tab and "me" tab through TabTestSupport. Each test logs in, opens a
 * tab by clicking its radio button, reads the requests drained from the client's send queue, and
 * feeds replies back as if they had been received. The call tab shows the current watch, updates
 * from location and watch-list replies, and dials only after a confirm dialog. The "me" tab shows
 * the watch's state, and each of its entries starts a screen. The reward entry acts only on the
 * reply tagged with its own id. disconnect runs after every test so no queued request or pretended
 * link carries over.
 */
package cn.solbenix.hk.fragment;

import static cn.solbenix.hk.fragment.TabTestSupport.IMEI;
import static cn.solbenix.hk.fragment.TabTestSupport.dialogMessage;
import static cn.solbenix.hk.fragment.TabTestSupport.idle;
import static cn.solbenix.hk.fragment.TabTestSupport.login;
import static cn.solbenix.hk.fragment.TabTestSupport.reply;
import static cn.solbenix.hk.fragment.TabTestSupport.sent;
import static cn.solbenix.hk.fragment.TabTestSupport.shownFragment;
import static cn.solbenix.hk.fragment.TabTestSupport.tapDialog;
import static cn.solbenix.hk.fragment.TabTestSupport.text;
import static cn.solbenix.hk.fragment.TabTestSupport.watch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import cn.solbenix.hk.R;
import cn.solbenix.hk.activity.AboutWatchActivity;
import cn.solbenix.hk.activity.AppSettingActivity;
import cn.solbenix.hk.activity.BBFriendActivity;
import cn.solbenix.hk.activity.BBInformationActivity;
import cn.solbenix.hk.activity.ChangeAccountActivity;
import cn.solbenix.hk.activity.ContactsActivity;
import cn.solbenix.hk.activity.FeedBackActivity;
import cn.solbenix.hk.activity.MainActivity;
import cn.solbenix.hk.activity.MsgRecordActivity;
import cn.solbenix.hk.activity.RewardSettingAcitivity;
import cn.solbenix.hk.activity.SOSActivity;
import cn.solbenix.hk.activity.SportActivity;
import cn.solbenix.hk.activity.WatchMoneyActivity;
import cn.solbenix.hk.activity.WatchSettingActivity;
import cn.solbenix.hk.bean.BaseEntity;
import cn.solbenix.hk.bean.CommonEntity;
import cn.solbenix.hk.bean.ImeiPara;
import cn.solbenix.hk.bean.LoginEntity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The call tab and the "me" tab. */
@RunWith(RobolectricTestRunner.class)
public class CallAndMeTabTest {

    @After
    public void disconnect() throws Exception {
        TabTestSupport.disconnect();
    }

    /**
     * Drains the requests the activity sent at startup before opening the tab, so the test's next
     * sent() holds only what the tab itself asked for.
     */
    private static MainActivity openTab(LoginEntity.Watch watch, int tab) throws Exception {
        login(watch);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        sent();
        ((RadioButton) activity.findViewById(tab)).performClick();
        idle();
        return activity;
    }

    /**
     * Pops the next started activity from the shadow, so each call consumes one launch; null means
     * nothing was started since the previous pop.
     */
    private static String started(MainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void theCallTabShowsTheWatchAndDialsATappedNumberAfterAsking() throws Exception {
        LoginEntity.Watch watch = watch(IMEI, "Tom", true);
        MainActivity activity = openTab(watch, R.id.radioSOS);
        View tab = shownFragment(activity).getView();
        assertEquals("Tom", text(tab, R.id.nameTextView));
        // Both numbers come from the fixed fields set by TabTestSupport.watch.
        assertEquals("6601", text(tab, R.id.shortNumTextView));
        assertEquals("13900000009", text(tab, R.id.mobileTextView));
        // picID "dog_01" is shown as the drawable of the same name.
        assertEquals(R.drawable.dog_01, shadowOf(((ImageView) tab.findViewById(R.id.avatarImageView)).getDrawable()).getCreatedFromResId());
        List<CommonEntity<BaseEntity>> sent = sent();
        // Opening the call tab asks for the watch's location first and then for the watch list, in
        // that order.
        assertEquals("locQuery", sent.get(0).cmd);
        assertEquals("wearSearch", sent.get(1).cmd);

        // A locReport with status '0' fills in the address line.
        reply("locReport", null, "{status:'0', lat:'22.5', lon:'114.0', type:'1', addr:'Shennan Avenue 6008'}", null);
        assertEquals("Shennan Avenue 6008", text(tab, R.id.posAddrTextView));
        // A failed address lookup leaves the address as it was.
        new GeocodeListener((CallPhoneFragment) shownFragment(activity)).onRegeocodeSearched(null, 1802);
        assertEquals("Shennan Avenue 6008", text(tab, R.id.posAddrTextView));
        // A new wearList reply for the same IMEI replaces what the tab shows: the name becomes
        // "Tommy", and the empty shortNum shows as empty text.
        reply("wearList", null, "{status:'0', watchs:[{imei:'" + IMEI + "', nickName:'Tommy', isCheck:'1',"
                + " mobile:'13900000010', shortNum:'', picID:'dog_01', isOnline:'1', isAdmin:'1', power:'50'}]}", null);
        assertEquals("Tommy", text(tab, R.id.nameTextView));
        assertEquals("", text(tab, R.id.shortNumTextView));

        // Now that shortNum is empty, tapping it shows the no_phone toast instead of dialing.
        tab.findViewById(R.id.shortNumContainer).performClick();
        assertEquals(activity.getString(R.string.no_phone), ShadowToast.getTextOfLatestToast());
        tab.findViewById(R.id.mobileNumContainer).performClick();
        // The dialog message joins the callafter string, the nickname, a colon and the updated
        // mobile number.
        assertEquals(activity.getString(R.string.callafter) + "Tommy: 13900000010", dialogMessage());
        // Only the positive button starts the ACTION_CALL intent, with a tel: URI built from the
        // updated mobile number.
        tapDialog(true);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000010", call.getData().toString());
    }

    @Test
    public void theMeTabShowsTheWatchAndEveryEntryOpensItsScreen() throws Exception {
        MainActivity activity = openTab(watch(IMEI, "Tom", true), R.id.radioIndex);
        View tab = shownFragment(activity).getView();
        CommonEntity<BaseEntity> search = sent().get(0);
        assertEquals("wearSearch", search.cmd);
        // The watch search is sent under the logged-in account, which ImeiPara carries in userid.
        assertEquals(TabTestSupport.ACCOUNT, ((ImeiPara) search.para).userid);
        assertEquals("Tom", text(tab, R.id.nicknameTextView));
        assertEquals(activity.getString(R.string.onLine), text(tab, R.id.onlineStatusTextView));
        // Power "86" is shown with a percent sign, and the admin flag "1" makes the admin icon
        // visible.
        assertEquals("86%", text(tab, R.id.powerTextView));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.adminImageView).getVisibility());

        // entries and screens are parallel arrays: the entry at index i must start the activity at
        // index i, so reordering one array without the other breaks the check.
        int[] entries = {R.id.userLayout, R.id.linkManLayout, R.id.sportLayout, R.id.interestLayout, R.id.recordLayout,
            R.id.forgetLayout, R.id.msgRecordLayout, R.id.settingLayout, R.id.sosLayout, R.id.feedbackLayout,
            R.id.aboutLayout, R.id.rightTextView};
        Class<?>[] screens = {BBInformationActivity.class, ContactsActivity.class, SportActivity.class,
            BBFriendActivity.class, WatchSettingActivity.class, WatchMoneyActivity.class, MsgRecordActivity.class,
            AppSettingActivity.class, SOSActivity.class, FeedBackActivity.class, AboutWatchActivity.class,
            ChangeAccountActivity.class};
        // started() pops one intent per click, so each entry is checked against only its own
        // launch.
        for (int i = 0; i < entries.length; i++) {
            tab.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), started(activity));
        }
    }

    @Test
    public void theRewardEntryOpensTheSettingsWhenTheAdminHasNoRewardYet() throws Exception {
        MainActivity activity = openTab(watch(IMEI, "Tom", true), R.id.radioIndex);
        // Drains what opening the tab sent, so the next sent() holds only the reward query.
        sent();
        shownFragment(activity).getView().findViewById(R.id.rewardLayout).performClick();
        CommonEntity<BaseEntity> query = sent().get(0);
        assertEquals("jlmbQuery", query.cmd);
        // The query is tagged with id "inFrg"; only a jlmbInfo reply carrying that id is acted on.
        assertEquals("inFrg", query.id);

        // A reply with a different id must open nothing, even though num is '0'.
        reply("jlmbInfo", "other", "{num:'0', curNum:'0', imei:'" + IMEI + "'}", null);
        assertEquals(null, started(activity));
        // With the matching id and num '0', the settings screen opens exactly once, as the empty
        // start queue in the last check shows.
        reply("jlmbInfo", "inFrg", "{num:'0', curNum:'0', imei:'" + IMEI + "'}", null);
        assertEquals(RewardSettingAcitivity.class.getName(), started(activity));
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
    }
}

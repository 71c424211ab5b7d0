/*
 * Tests the watch switcher, the family member list and the stand-alone voice screen, all under a
 * faked login with sent commands and replies captured. Switching stores a voice message for the
 * second watch only, so the main screen's voice tab, empty at first, must show it once the switch
 * is acknowledged. The member screen must ask for the watch's members, list the reply, and show
 * that list again when reopened. The voice screen must list the stored messages.
 */
package cn.solbenix.hk.activity;

import static cn.solbenix.hk.fragment.TabTestSupport.ACCOUNT;
import static cn.solbenix.hk.fragment.TabTestSupport.IMEI;
import static cn.solbenix.hk.fragment.TabTestSupport.idle;
import static cn.solbenix.hk.fragment.TabTestSupport.login;
import static cn.solbenix.hk.fragment.TabTestSupport.reply;
import static cn.solbenix.hk.fragment.TabTestSupport.sent;
import static cn.solbenix.hk.fragment.TabTestSupport.text;
import static cn.solbenix.hk.fragment.TabTestSupport.watch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;
import cn.solbenix.hk.activity.account.BindActivity;
import cn.solbenix.hk.bean.BaseEntity;
import cn.solbenix.hk.bean.ChatMessageBean;
import cn.solbenix.hk.bean.CommonEntity;
import cn.solbenix.hk.bean.ImeiPara;
import cn.solbenix.hk.dao.DaoProvider;
import cn.solbenix.hk.voice.VoiceActivity;

import java.util.List;

import cn.solbenix.hk.fragment.TabTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Switching the current watch, the family member list and the stand-alone voice screen. */
@RunWith(RobolectricTestRunner.class)
public class WatchSwitchAndMembersTest {

    /**
     * Runs after every test, so each one starts without a connection.
     */
    @After
    public void disconnect() throws Exception {
        TabTestSupport.disconnect();
    }

    private static final String SECOND_IMEI = "861234567890456";

    /**
     * Stores a read two-second voice message from Mum on the account for the given imei, dated at
     * the given time.
     */
    private static void store(String imei, long time) {
        ChatMessageBean bean = new ChatMessageBean();
        bean.setUserID(ACCOUNT);
        bean.setImei(imei);
        bean.setSenderID("13800000002");
        bean.setSenderName("Mum");
        bean.setPicID("dog_01");
        bean.setSavePath("/none.amr");
        bean.setFileType(".amr");
        bean.setPlayLenght(2);
        bean.setRead(true);
        bean.setTimeMillis(time);
        DaoProvider.getChatMessageDao().insertChatMessage(bean);
    }

    /**
     * Builds a fresh row view and reports whether its check mark is visible; this is how the
     * current watch is marked.
     */
    private static boolean checkShown(ListAdapter adapter, int position, ListView list) {
        return adapter.getView(position, null, list).findViewById(R.id.item_watch_checked).getVisibility() == View.VISIBLE;
    }

    /**
     * The list adapter wraps the rows with headers, so the wrapped adapter's count is the number
     * of messages alone.
     */
    private static int voiceRows(MainActivity main) {
        ListView list = (ListView) main.voiceFragment.getView().findViewById(R.id.voice_list_view);
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void tappingAnotherWatchMakesItCurrentForTheTabsAndAddOpensBinding() throws Exception {
        // Tom is the current watch and Amy the second one; only Amy has a message, so the voice
        // tab starts empty.
        login(watch(IMEI, "Tom", true), watch(SECOND_IMEI, "Amy", false));
        store(SECOND_IMEI, 1000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(0, voiceRows(main));
        ChangeAccountActivity screen = Robolectric.buildActivity(ChangeAccountActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.accountList);
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());
        assertEquals("Amy", text(adapter.getView(1, null, list), R.id.item_watch_name));
        assertTrue(checkShown(adapter, 0, list) && !checkShown(adapter, 1, list));
        // Its result is dropped so that the list read after the tap starts with the switch
        // command.
        sent();

        list.performItemClick(adapter.getView(1, null, list), 1, 1);
        List<CommonEntity<BaseEntity>> sent = sent();
        assertEquals("watchSwh", sent.get(0).cmd);
        assertEquals(SECOND_IMEI, ((ImeiPara) sent.get(0).para).imei);
        // The answer carries the request's own id as cmdID; the current watch changes only once it
        // arrives.
        reply("ans", null, "{recmd:'watchSwh', cmdID:'" + sent.get(0).id + "', status:'0', msg:'Switched'}", null);
        assertEquals(SECOND_IMEI, HKApplication.getInstance().getCheckWatch().imei);
        assertTrue(!checkShown(adapter, 0, list) && checkShown(adapter, 1, list));
        // The screen reports result code 102 to its caller after the switch.
        assertEquals(102, shadowOf(screen).getResultCode());
        // The voice tab now lists the second watch's message.
        for (int i = 0; i < 500 && voiceRows(main) == 0; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(1, voiceRows(main));

        screen.findViewById(R.id.addNewWatchBtn).performClick();
        Intent bind = shadowOf(screen).getNextStartedActivity();
        assertEquals(BindActivity.class.getName(), bind.getComponent().getClassName());
        // The bind screen is opened with isBack set.
        assertTrue(bind.getBooleanExtra("isBack", false));
    }

    @Test
    public void theFamilyMembersAreAskedForAndListed() throws Exception {
        login(watch(IMEI, "Tom", true));
        MemberFamilyActivity screen = Robolectric.buildActivity(MemberFamilyActivity.class).setup().get();
        // Opening the member screen sends userQuery for the current watch.
        CommonEntity<BaseEntity> query = sent().get(0);
        assertEquals("userQuery", query.cmd);
        assertEquals(IMEI, ((ImeiPara) query.para).imei);

        reply("userList", null, "{users:[{gxName:'Mum', picID:'dog_01'}, {gxName:'Dad', picID:'dog_01'}]}", null);
        GridView grid = (GridView) screen.findViewById(R.id.grid_view_family);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Dad", text(grid.getAdapter().getView(1, null, grid), R.id.item_watch_name));

        // Opened again, the last list shows at once.
        screen = Robolectric.buildActivity(MemberFamilyActivity.class).setup().get();
        grid = (GridView) screen.findViewById(R.id.grid_view_family);
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void theStandAloneVoiceScreenListsTheStoredMessages() throws Exception {
        login(watch(IMEI, "Tom", true));
        store(IMEI, 1000);
        store(IMEI, 2000);
        // An explicit intent for the voice screen; it lists the messages stored for the current
        // watch.
        ActivityController<VoiceActivity> controller = Robolectric.buildActivity(VoiceActivity.class,
                new Intent(HKApplication.getInstance(), VoiceActivity.class)).setup();
        ListView list = (ListView) controller.get().findViewById(R.id.msg_list);
        assertEquals(2, list.getAdapter().getCount());
        // Both rows are from the same sender, so the second row also shows Mum.
        assertEquals("Mum", text(list.getAdapter().getView(1, null, list), R.id.name_text));
        // Runs the screen through to destroy so that nothing it started outlives the test.
        controller.pause().stop().destroy();
    }
}

/*
 * Tests the watch friend list and adding friends. For an admin, a friendList reply fills the list,
 * and the screen's add button opens the search. A full add goes through a StandInServer with two
 * accounts: a search by IMEI, acceptance from the other watch's admin, then deletion by swipe.
 * Searching for the user's own watch is refused with a toast.
 */
package cn.solbenix.hk.activity;

import static cn.solbenix.hk.activity.ScreenTestSupport.IMEI;
import static cn.solbenix.hk.activity.ScreenTestSupport.login;
import static cn.solbenix.hk.activity.ScreenTestSupport.reply;
import static cn.solbenix.hk.activity.ScreenTestSupport.swipeAndTap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import cn.solbenix.hk.R;
import cn.solbenix.hk.bean.AnsEntity;
import cn.solbenix.hk.bean.BBAddFriendBean;
import cn.solbenix.hk.bean.FriendListEntity;
import cn.solbenix.hk.bean.ImeiPara;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BBFriendActivityTest {

    /** Leaves no connect thread behind for the next test class. */
    @After
    public void stopConnecting() throws Exception {
        ScreenTestSupport.stopConnectThreads();
    }

    @Test
    public void listsTheWatchFriendsAndAnAdminCanAddOne() {
        login(true);
        BBFriendActivity activity = Robolectric.buildActivity(BBFriendActivity.class).setup().get();
        // With one friend row and an admin login, the row's own add button stays hidden while the
        // screen-level add button shows.
        reply("friendList", null, "{\"status\":\"0\",\"friends\":[{\"imei\":\"861234567890999\","
                + "\"nickName\":\"Amy\",\"picID\":\"pic_g1\",\"mobile\":\"13900000099\"}]}");
        ListView list = (ListView) activity.findViewById(R.id.friend_list_view);
        View row = list.getChildAt(0);
        assertEquals("Amy", ((TextView) row.findViewById(R.id.item_addfriend_name)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.item_addfriend_add).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_add_friend).getVisibility());

        activity.findViewById(R.id.btn_add_friend).performClick();
        // The add button opens AddFriendActivity for a result, not as a plain start.
        assertEquals(AddFriendActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aFriendFoundByImeiIsAddedOnceAcceptedAndDeletedAgain() throws Exception {
        StandInServer server = new StandInServer();
        try {
            // Two accounts each own one watch, the 022 admin first and then 021 registered and
            // bound; the search runs for the 021 side, and the later login back to it shows which
            // account the screens act for.
            server.startAsAdmin("13800000022", "861234567890022");
            server.register("13800000021", true);
            server.bind("861234567890021");

            AddFriendActivity search = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
            // listen is set before the query is submitted, so the friendInfo reply cannot arrive
            // before await is waiting for it.
            server.listen("friendInfo");
            ((SearchView) search.findViewById(R.id.search_view_friend)).setQuery("861234567890022", true);
            server.await("friendInfo");
            RecyclerView results = (RecyclerView) search.findViewById(R.id.frient_list_view);
            // Measuring and laying out the RecyclerView by hand at 480 by 800, then idling, makes
            // it bind its rows so the first child exists.
            results.measure(0, 0);
            results.layout(0, 0, 480, 800);
            shadowOf(Looper.getMainLooper()).idle();
            results.getChildAt(0).findViewById(R.id.item_addfriend_add).performClick();
            // The add click must send makeFriend, which the recmd field of the ans reply names.
            assertEquals("makeFriend", ((AnsEntity) server.await("ans").paraEntity).recmd);

            // The other watch's admin accepts.
            server.login("13800000022");
            BBAddFriendBean accept = new BBAddFriendBean();
            accept.setImei("861234567890021");
            accept.setImeiFri("861234567890022");
            accept.setZtID("1");
            // mfOK with ZtID 1 is the accepting call, and status 0 in its ans reply is the
            // expected success.
            assertEquals("0", ((AnsEntity) server.call("mfOK", accept, "ans").paraEntity).status);
            ImeiPara theirs = new ImeiPara();
            theirs.imei = "861234567890022";
            // The other watch's friend list must now hold watch 021, so the friendship is recorded
            // on both sides.
            FriendListEntity other = (FriendListEntity) server.call("friendQuery", theirs, "friendList").paraEntity;
            assertEquals("861234567890021", other.getFriends().get(0).getImei());
            server.login("13800000021");

            BBFriendActivity activity = Robolectric.buildActivity(BBFriendActivity.class).setup().get();
            ListView list = (ListView) activity.findViewById(R.id.friend_list_view);
            // The list screen loads its friends asynchronously, so the test polls for the single
            // entry instead of reading the adapter at once.
            StandInServer.until(() -> list.getAdapter().getCount() == 1);
            assertEquals("861234567890022", ((FriendListEntity.Friend) list.getAdapter().getItem(0)).getImei());
            // swipeAndTap on row 0 deletes the friend, and polling for an empty adapter shows that
            // the list was reloaded without it.
            swipeAndTap(list, 0, 30);
            StandInServer.until(() -> list.getAdapter().getCount() == 0);
        } finally {
            server.stop();
        }
    }

    @Test
    public void theOwnWatchFoundByImeiIsRefused() {
        login(true);
        AddFriendActivity activity = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        ((SearchView) activity.findViewById(R.id.search_view_friend)).setQuery(IMEI, true);
        // The search answer names the logged-in user's own IMEI as the found watch, so the add
        // below must be refused.
        reply("friendInfo", null, "{\"status\":\"0\",\"imeiFri\":\"" + IMEI + "\",\"wearNameFri\":\"Tom\","
                + "\"picIDFri\":\"pic_boy\",\"mobileFri\":\"13900000009\",\"adminFri\":\"13800000001\"}");
        RecyclerView results = (RecyclerView) activity.findViewById(R.id.frient_list_view);
        results.measure(0, 0);
        results.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
        View row = results.getChildAt(0);
        assertEquals("Tom", ((TextView) row.findViewById(R.id.item_addfriend_name)).getText().toString());

        row.findViewById(R.id.item_addfriend_add).performClick();
        // The refusal shows only as the add_self toast.
        assertEquals(activity.getString(R.string.add_self), ShadowToast.getTextOfLatestToast());
    }
}

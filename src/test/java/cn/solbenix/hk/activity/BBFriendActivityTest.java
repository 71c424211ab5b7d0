package cn.solbenix.hk.activity;

import static cn.solbenix.hk.activity.ScreenTestSupport.IMEI;
import static cn.solbenix.hk.activity.ScreenTestSupport.login;
import static cn.solbenix.hk.activity.ScreenTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import cn.solbenix.hk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BBFriendActivityTest {

    @Test
    public void listsTheWatchFriendsAndAnAdminCanAddOne() {
        login(true);
        BBFriendActivity activity = Robolectric.buildActivity(BBFriendActivity.class).setup().get();
        reply("friendList", null, "{\"status\":\"0\",\"friends\":[{\"imei\":\"861234567890999\","
                + "\"nickName\":\"Amy\",\"picID\":\"pic_g1\",\"mobile\":\"13900000099\"}]}");
        ListView list = (ListView) activity.findViewById(R.id.friend_list_view);
        View row = list.getChildAt(0);
        assertEquals("Amy", ((TextView) row.findViewById(R.id.item_addfriend_name)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.item_addfriend_add).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_add_friend).getVisibility());

        activity.findViewById(R.id.btn_add_friend).performClick();
        assertEquals(AddFriendActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void theOwnWatchFoundByImeiIsRefused() {
        login(true);
        AddFriendActivity activity = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        ((SearchView) activity.findViewById(R.id.search_view_friend)).setQuery(IMEI, true);
        reply("friendInfo", null, "{\"status\":\"0\",\"imeiFri\":\"" + IMEI + "\",\"wearNameFri\":\"Tom\","
                + "\"picIDFri\":\"pic_boy\",\"mobileFri\":\"13900000009\",\"adminFri\":\"13800000001\"}");
        RecyclerView results = (RecyclerView) activity.findViewById(R.id.frient_list_view);
        results.measure(0, 0);
        results.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
        View row = results.getChildAt(0);
        assertEquals("Tom", ((TextView) row.findViewById(R.id.item_addfriend_name)).getText().toString());

        row.findViewById(R.id.item_addfriend_add).performClick();
        assertEquals(activity.getString(R.string.add_self), ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Checks the watch message list against a StandInServer. The test waits for at least three logs
 * from the server, then taps the first row twice. The first tap collapses the row to one line and
 * marks its log read, and the second tap expands it again. The logs are also stored in the DAO
 * under the screen's account and IMEI, and a reopened screen shows at least that many.
 */
package cn.solbenix.hk.activity;

import static cn.solbenix.hk.activity.StandInServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import cn.solbenix.hk.R;
import cn.solbenix.hk.dao.DaoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MsgRecordActivityTest {

    @Test
    public void theWatchsMessagesAreListedEachTapCollapsesOrExpandsOneAndTheListIsStored() throws Exception {
        StandInServer server = new StandInServer();
        try {
            server.startAsAdmin("13800000048", "861234567890048");
            MsgRecordActivity activity = Robolectric.buildActivity(MsgRecordActivity.class).setup().get();
            until(() -> activity.logs.size() >= 3);
            ListView list = (ListView) activity.findViewById(R.id.list_serve);
            // Without a layout the list has no child views to read.
            list.layout(0, 0, 480, 800);
            TextView message = (TextView) list.getChildAt(0).findViewById(R.id.info_log_message_text);
            // A row starts expanded, with no limit on its lines.
            assertEquals(Integer.MAX_VALUE, message.getMaxLines());
            list.performItemClick(list.getChildAt(0), 0, 0);
            assertEquals(1, message.getMaxLines());
            assertTrue(activity.logs.get(0).getIsRead());
            list.performItemClick(list.getChildAt(0), 0, 0);
            assertEquals(Integer.MAX_VALUE, message.getMaxLines());
            // Every log shown is also stored for this account and watch.
            int stored = DaoProvider.getWatchLogDao().queryWatchLogs(activity.accountId, activity.imei).size();
            assertEquals(activity.logs.size(), stored);

            MsgRecordActivity reopened = Robolectric.buildActivity(MsgRecordActivity.class).setup().get();
            // The reopened screen may add newer logs, so only a lower bound is checked.
            assertTrue(reopened.logs.size() >= stored);
        } finally {
            server.stop();
        }
    }
}

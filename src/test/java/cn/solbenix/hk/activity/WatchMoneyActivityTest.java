package cn.solbenix.hk.activity;

import static cn.solbenix.hk.activity.StandInServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;

import cn.solbenix.hk.R;
import cn.solbenix.hk.dao.DaoProvider;
import cn.solbenix.hk.view.SMSListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WatchMoneyActivityTest {

    /**
     * Message of the bottom row of the fee list, the place where a new query appears.
     */
    private static String last(WatchMoneyActivity activity) {
        ListAdapter rows = ((SMSListView) activity.findViewById(R.id.smslistview)).getAdapter();
        return ((WatchMoneyFeeItem) rows.getItem(rows.getCount() - 1)).getFee().getMsg();
    }

    @Test
    public void theFeesAreListedABalanceQueryWaitsForTheWatchsAnswerAndTheListIsStored() throws Exception {
        StandInServer server = new StandInServer();
        try {
            server.startAsAdmin("13800000047", "861234567890047");
            WatchMoneyActivity activity = Robolectric.buildActivity(WatchMoneyActivity.class).setup().get();
            until(() -> activity.feeItems.size() == 2);

            // Pressing the query button adds a waiting row at once, before any reply.
            activity.findViewById(R.id.HF).performClick();
            assertEquals(activity.getString(R.string.waiting), last(activity));
            // Waits until there are three rows and the bottom one no longer shows the waiting
            // text.
            until(() -> activity.feeItems.size() == 3 && !last(activity).equals(activity.getString(R.string.waiting)));
            boolean answered = false;
            for (WatchMoneyFeeItem item : activity.feeItems) {
                answered |= item.getFee().getMsg().equals("Your balance is 36.50 yuan.");
            }
            assertTrue(answered);
            // All three rows are stored under the screen's account and imei.
            assertEquals(3, DaoProvider.getFeeDao().queryFees(activity.account, activity.imei).size());

            WatchMoneyActivity reopened = Robolectric.buildActivity(WatchMoneyActivity.class).setup().get();
            assertEquals(3, reopened.feeItems.size());
        } finally {
            server.stop();
        }
    }
}

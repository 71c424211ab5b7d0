/*
 * Checks the data access objects against the app's database under Robolectric. Watches stored for
 * an account feed the application's watch list and current watch until logout clears them. Reply
 * lists are replaced per account and watch by a delete-then-insert pair, and deletes and updates
 * report true. The attribute cache still holds an entity after being asked whether it does. Each
 * test uses its own account key ("13900000001", "a1", "a2"), so every query is scoped to rows that
 * test wrote.
 */
package cn.solbenix.hk.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.bean.FeeListEntity;
import cn.solbenix.hk.bean.FriendListEntity;
import cn.solbenix.hk.bean.LoginEntity;
import cn.solbenix.hk.bean.PicEntity;
import cn.solbenix.hk.bean.RewardMbEntity;
import cn.solbenix.hk.log.PrefsUtil;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The DAOs read and write the schema DatabaseHelper creates. */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    /**
     * Builds a watch row with only the fields these tests need, with the nickname derived from the
     * IMEI: "862" yields "kid862", so the current watch can be told apart by name.
     */
    private static LoginEntity.Watch watch(String imei, String isCheck) {
        LoginEntity.Watch w = new LoginEntity.Watch();
        w.imei = imei;
        w.isCheck = isCheck;
        w.nickName = "kid" + imei;
        return w;
    }

    @Test
    public void storedWatchesGiveTheCheckedWatchUntilLogout() {
        HKApplication app = HKApplication.getInstance();
        // The application finds stored watches through the account saved under "sp_acc_id", so it
        // must be set before getWatchList and getCheckWatch are called.
        PrefsUtil.put(app, "sp_acc_id", "13900000001");
        DaoProvider.getWatchDao().insertWatches("13900000001", Arrays.asList(watch("861", "0"), watch("862", "1")));

        assertEquals(2, app.getWatchList().size());
        // Of "861" with isCheck "0" and "862" with "1", only the one marked "1" becomes the
        // current watch.
        assertEquals("kid862", app.getCheckWatch().nickName);

        // Logout must remove this account's stored watches and drop the current watch, as the next
        // two checks show.
        app.logout();
        assertEquals(0, DaoProvider.getWatchDao().queryWatches("13900000001").size());
        assertNull(app.getCheckWatch());
    }

    @Test
    public void replyListsAreReplacedPerAccountAndWatch() {
        FeeDao fees = DaoProvider.getFeeDao();
        FeeListEntity.Fees fee = new FeeListEntity.Fees();
        fee.setMsg("balance 10");
        // The delete-then-insert pair runs twice to show that a second round replaces rather than
        // adds: one row remains. deleteFees also reports true on the first round, before any row
        // exists.
        for (int i = 0; i < 2; i++) {
            assertTrue(fees.deleteFees("a1", "861"));
            fees.insertFees("a1", "861", Collections.singletonList(fee));
        }
        assertEquals("balance 10", fees.queryFees("a1", "861").get(0).getMsg());
        assertEquals(1, fees.queryFees("a1", "861").size());

        FriendDao friends = DaoProvider.getFriendDao();
        FriendListEntity.Friend friend = new FriendListEntity.Friend();
        friend.setImei("871");
        for (int i = 0; i < 2; i++) {
            assertTrue(friends.deleteFriends("a1", "861"));
            friends.insertFriends("a1", "861", Collections.singletonList(friend));
        }
        assertEquals("871", friends.queryFriends("a1", "861").get(0).getImei());
        assertEquals(1, friends.queryFriends("a1", "861").size());

        PicDao pics = DaoProvider.getPicDao();
        PicEntity pic = new PicEntity();
        pic.gxName = "dad";
        pic.setIndex("1");
        // Pictures are cleared first without checking the result; here only insertPics is required
        // to report success.
        pics.deletePics("a1", "861");
        assertTrue(pics.insertPics("a1", "861", Collections.singletonList(pic)));
        assertEquals("dad", pics.queryPics("a1", "861").get(0).gxName);
    }

    @Test
    public void deletesAndUpdatesReportSuccess() {
        // Deleting from tables with no rows for account "a2" still reports success.
        assertTrue(DaoProvider.getContactDao().deleteContacts("a2", "861"));
        assertTrue(DaoProvider.getPicDao().deletePics("a2", "861"));
        WatchDao watches = DaoProvider.getWatchDao();
        watches.insertWatches("a2", Collections.singletonList(watch("861", "0")));
        // updateWatches rewrites the stored row with the same account and IMEI, turning isCheck
        // from "0" to "1".
        assertTrue(watches.updateWatches("a2", Collections.singletonList(watch("861", "1"))));
        assertEquals("1", watches.queryWatches("a2").get(0).isCheck);
    }

    @Test
    public void askingWhetherAnEntityIsCachedKeepsIt() {
        // A current watch is put in place before the cache is used.
        HKApplication.getInstance().putAttribute("check_watch", watch("881", "1"));
        assertFalse(AttributeCache.existsEntity(RewardMbEntity.class));
        RewardMbEntity reward = new RewardMbEntity();
        reward.setNum("10");
        AttributeCache.putEntity(reward);

        // This existsEntity call must not remove the entry, because getEntity on the next line
        // still has to return it with num "10".
        assertTrue(AttributeCache.existsEntity(RewardMbEntity.class));
        assertEquals("10", ((RewardMbEntity) AttributeCache.getEntity(RewardMbEntity.class)).getNum());
    }
}

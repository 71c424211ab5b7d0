/*
 * Robolectric tests of the contacts screen and its editor, AddContactActivity. Most tests log in
 * through ScreenTestSupport and answer the screen's fnGet request with a canned JSON reply. One
 * test runs a full add, edit and delete round trip against a StandInServer, polling with until
 * because that server answers on its own threads. The contacts helper builds the canned lists.
 * After each test the connect threads are stopped, so none of them outlive this class.
 */
package cn.solbenix.hk.activity;

import static cn.solbenix.hk.activity.ScreenTestSupport.latestDialogMessage;
import static cn.solbenix.hk.activity.ScreenTestSupport.login;
import static cn.solbenix.hk.activity.ScreenTestSupport.reply;
import static cn.solbenix.hk.activity.ScreenTestSupport.swipeAndTap;
import static cn.solbenix.hk.activity.StandInServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;
import cn.solbenix.hk.bean.ContactEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {

    /** Leaves no connect thread behind for the next test class. */
    @After
    public void stopConnecting() throws Exception {
        ScreenTestSupport.stopConnectThreads();
    }

    /**
     * Builds an fnGet reply with status "0". The first entry is always Dad, admin and locked, FNID
     * "1"; each further entry i is Mom, not admin, FNID i+1, with a mobile ending in i%10. For
     * example, contacts(2) gives Dad 13800000001 and Mom 13800000101 with FNID "2". A count of 0
     * or 1 yields only Dad, and mobiles repeat after ten entries: i=11 gives 13800000101 again.
     */
    static String contacts(int count) {
        StringBuilder fns = new StringBuilder("{\"status\":\"0\",\"fns\":[{\"gxName\":\"Dad\",\"mobile\":\"13800000001\","
                + "\"picID\":\"pic_dad\",\"FNID\":\"1\",\"isAdmin\":\"1\",\"isLock\":\"1\"}");
        for (int i = 1; i < count; i++) {
            fns.append(",{\"gxName\":\"Mom\",\"mobile\":\"1380000010" + (i % 10) + "\",\"picID\":\"pic_mom\","
                    + "\"FNID\":\"" + (i + 1) + "\",\"isAdmin\":\"0\",\"isLock\":\"0\"}");
        }
        return fns.append("]}").toString();
    }

    @Test
    public void listsTheContactsAndTheSwipeMenuOpensOneForEditing() {
        login(true);
        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        reply("fnGet", "Co+111", contacts(2));
        // Running the queued main-looper work lets the list lay out its rows, so getChildAt
        // returns views to read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.contactList);
        // Dad's entry has isAdmin "1", so his row shows the mobile with the admin suffix appended.
        assertEquals("13800000001" + activity.getString(R.string._admin),
                ((TextView) list.getChildAt(0).findViewById(R.id.item_contact_mobile)).getText().toString());
        assertEquals("Mom", ((TextView) list.getChildAt(1).findViewById(R.id.item_contact_name)).getText().toString());

        // The third argument picks which item of the swipe menu is hit. Here 100 starts the editor
        // for that row; in the other tests 30 deletes the row and 50 asks before unbinding.
        swipeAndTap(list, 1, 100);

        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        AddContactActivity editor = Robolectric.buildActivity(AddContactActivity.class, edit).setup().get();
        assertEquals("Mom", ((EditText) editor.findViewById(R.id.et_name)).getText().toString());
        assertEquals("13800000101", ((EditText) editor.findViewById(R.id.et_number)).getText().toString());
        // The editor's pager opens on item 1 for this contact.
        assertEquals(1, editor.viewPager.getCurrentItem());
    }

    @Test
    public void anAddedContactIsListedAnEditedOneChangedAndADeletedOneGoneAfterTheReload() throws Exception {
        StandInServer server = new StandInServer();
        try {
            // Each server test uses its own mobile and IMEI pair.
            server.startAsAdmin("13800000011", "861234567890011");
            ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class).setup().get();
            ListView list = (ListView) activity.findViewById(R.id.contactList);
            // At first the server holds only the logged-in admin's own entry, so the list has one
            // row.
            until(() -> list.getAdapter().getCount() == 1);

            activity.findViewById(R.id.right_button).performClick();
            ShadowActivity.IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();
            AddContactActivity editor = Robolectric.buildActivity(AddContactActivity.class, add.intent).setup().get();
            ((EditText) editor.findViewById(R.id.et_number)).setText("13800000102");
            editor.findViewById(R.id.btn_submit_contact).performClick();
            until(editor::isFinishing);
            // The result carries RESULT_CANCELED and no data, yet the list still reloads, so the
            // reload does not depend on the result code.
            shadowOf(activity).receiveResult(add.intent, Activity.RESULT_CANCELED, null);
            until(() -> list.getAdapter().getCount() == 2);
            // The added contact becomes the second row.
            assertEquals("13800000102", ((ContactEntity.ContactMsg) list.getAdapter().getItem(1)).mobile);

            swipeAndTap(list, 1, 100);
            ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
            editor = Robolectric.buildActivity(AddContactActivity.class, edit.intent).setup().get();
            ((EditText) editor.findViewById(R.id.et_name)).setText("Granny");
            editor.findViewById(R.id.btn_submit_contact).performClick();
            until(editor::isFinishing);
            shadowOf(activity).receiveResult(edit.intent, Activity.RESULT_CANCELED, null);
            // The edit changes the name in place and the count stays at 2.
            until(() -> "Granny".equals(((ContactEntity.ContactMsg) list.getAdapter().getItem(1)).gxName));
            assertEquals(2, list.getAdapter().getCount());

            // Hitting the swipe menu at 30 deletes the row, and the list drops back to the admin
            // alone.
            swipeAndTap(list, 1, 30);
            until(() -> list.getAdapter().getCount() == 1);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aLockedUsersEntryAsksBeforeUnbindingThatUser() {
        login(true);
        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        // Both entries are locked, and neither carries an FNID.
        reply("fnGet", "Co+111", "{\"status\":\"0\",\"fns\":[{\"gxName\":\"Dad\",\"mobile\":\"13800000001\","
                + "\"picID\":\"pic_dad\",\"isAdmin\":\"1\",\"isLock\":\"1\"},{\"gxName\":\"Mom\","
                + "\"mobile\":\"13800000002\",\"picID\":\"pic_mom\",\"isAdmin\":\"0\",\"isLock\":\"1\"}]}");
        ListView list = (ListView) activity.findViewById(R.id.contactList);
        swipeAndTap(list, 1, 50);
        // The dialog wraps the locked contact's mobile between two strings.
        assertEquals(activity.getString(R.string.contact_name) + "13800000002" + activity.getString(R.string.exc_del),
                latestDialogMessage());
    }

    @Test
    public void twelveContactsAreTheLimit() {
        login(true);
        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        // Twelve entries fill the list, so the add button shows a limit dialog instead of starting
        // the editor.
        reply("fnGet", "Co+111", contacts(12));
        activity.findViewById(R.id.right_button).performClick();
        assertEquals(activity.getString(R.string.add_contacts_limit), latestDialogMessage());
    }

    @Test
    public void aNonAdminOrNoWatchGetsNoAddButton() {
        login(false);
        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.right_button).getVisibility());

        // Clearing the "check_watch" attribute leaves no watch, and a freshly built screen still
        // hides the add button.
        HKApplication.getInstance().putAttribute("check_watch", null);
        activity = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.right_button).getVisibility());
    }

    @Test
    public void theEditorRefusesAWrongNumberAndAnEmptyName() {
        login(true);
        AddContactActivity activity = Robolectric.buildActivity(AddContactActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_number)).setText("12345");
        activity.findViewById(R.id.btn_submit_contact).performClick();
        assertEquals(activity.getString(R.string.buzhengque_phone), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_number)).setText("13800000102");
        ((EditText) activity.findViewById(R.id.et_name)).setText("");
        activity.findViewById(R.id.btn_submit_contact).performClick();
        assertEquals(activity.getString(R.string.input_username), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}

/*
 * Opens the contacts screen, fills it with two contacts from an fnGet reply, and long-presses a
 * row. The popup menu that appears must have three children, and tapping the middle one, the
 * divider, does nothing.
 */
package cn.solbenix.hk.activity;

import static cn.solbenix.hk.activity.ScreenTestSupport.login;
import static cn.solbenix.hk.activity.ScreenTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.solbenix.hk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The long-press menu over a contact: its items act, the line between them does nothing. */
@RunWith(RobolectricTestRunner.class)
public class ContactTipMenuTest {

    @Test
    public void aTapOnTheDividerIsIgnoredAndEditOpensTheEditor() {
        login(true);
        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        // The reply body comes from ContactsActivityTest's contacts helper with two entries.
        reply("fnGet", "Co+111", ContactsActivityTest.contacts(2));
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.contactList);
        // The long-click listener is called directly with position and id 1 instead of a real long
        // press.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup items = (ViewGroup) menu.getContentView().findViewById(R.id.item_container);
        assertEquals(3, items.getChildCount());

        // Tapping the middle child leaves the menu showing and starts no activity, so the divider
        // takes no action.
        items.getChildAt(1).performClick();
        assertTrue(menu.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The first item opens AddContactActivity for a result, as the edit entry.
        items.getChildAt(0).performClick();
        assertEquals(AddContactActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}

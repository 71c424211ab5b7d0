/*
 * Checks the day picker. Started with a bare intent, it lists seven days with Monday at position
 * 1. Tapping a day shows its check icon and tapping it again hides it. The left action then ends
 * the screen with result 102. The test needs no login or server.
 */
package cn.solbenix.hk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.solbenix.hk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectDateActivityTest {

    /** Leaves no connect thread behind for the next test class. */
    @After
    public void stopConnecting() throws Exception {
        ScreenTestSupport.stopConnectThreads();
    }

    @Test
    public void opensByIntentListsTheDaysTogglesATappedOneAndGoesBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectDateActivity.class);
        SelectDateActivity activity = Robolectric.buildActivity(SelectDateActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.selectDateList);
        // Seven entries, one for each day of the week.
        assertEquals(7, list.getAdapter().getCount());
        assertEquals("Monday", ((SelectDateItem) list.getAdapter().getItem(1)).text);

        // performItemClick goes through the list's item click listener, as a real tap would.
        shadowOf(list).performItemClick(1);
        // populateItems lays the rows out again, so getChildAt reflects the toggled state.
        shadowOf(list).populateItems();
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.check_icon).getVisibility());
        shadowOf(list).performItemClick(1);
        shadowOf(list).populateItems();
        // A second tap on the same day undoes the first.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.check_icon).getVisibility());

        activity.findViewById(R.id.left_text).performClick();
        // 102 is the result code the screen sets when it goes back.
        assertEquals(102, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}

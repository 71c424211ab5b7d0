/*
 * Checks that tapping a side picture of the add-contact relationship pager makes it the current
 * page and copies its title into the name field. It also checks that submitting saves that
 * picture's id for the new number. The test runs against a StandInServer started as admin and
 * waits for asynchronous changes with StandInServer.until. It reads the saved contacts back
 * through server.call. The server is stopped in finally, so a failing assert leaves no server
 * running for the next test.
 */
package cn.solbenix.hk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.solbenix.hk.R;
import cn.solbenix.hk.bean.ContactEntity;
import cn.solbenix.hk.bean.ImeiPara;
import cn.solbenix.hk.bean.SetQueryPara;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The relationship picture strip of the add-contact screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RelationStripTest {

    @Test
    public void aTappedSidePictureBecomesTheCentreOneAndIsTheOneSaved() throws Exception {
        StandInServer server = new StandInServer();
        try {
            server.startAsAdmin("13800000041", "861234567890041");
            AddContactActivity activity = Robolectric.buildActivity(AddContactActivity.class).setup().get();
            ((EditText) activity.findViewById(R.id.et_number)).setText("13800000142");
            View root = activity.findViewById(R.id.root_layout);
            int[] pager = new int[2];
            activity.viewPager.getLocationOnScreen(pager);
            // The tap lands 20 pixels past the pager's right edge, on the neighbouring page shown
            // beside it.
            tap(root, pager[0] + activity.viewPager.getWidth() + 20, pager[1] + 20);
            // The page change is not immediate, so the test waits rather than reading
            // getCurrentItem at once.
            StandInServer.until(() -> activity.viewPager.getCurrentItem() == 1);
            String name = ((EditText) activity.findViewById(R.id.et_name)).getText().toString();
            // The name field must equal the title of page 1, the page just made current.
            assertEquals(name, ((TextView) activity.pageViews.get(1).findViewById(R.id.title)).getText().toString());

            activity.findViewById(R.id.btn_submit_contact).performClick();
            // Waiting for isFinishing puts the query below after the submit.
            StandInServer.until(activity::isFinishing);
            ImeiPara query = new ImeiPara();
            query.imei = "861234567890041";
            // fnQuery is sent, and the fnGet reply carries the watch's contact list.
            SetQueryPara list = (SetQueryPara) server.call("fnQuery", query, "fnGet").paraEntity;
            boolean saved = false;
            for (ContactEntity.ContactMsg contact : list.fns) {
                // A match needs both the number and pics[1], the id of page 1; |= keeps the flag
                // true once any contact matches.
                saved |= "13800000142".equals(contact.mobile)
                        && activity.getResources().getStringArray(R.array.pics)[1].equals(contact.picID);
            }
            assertTrue(saved);
        } finally {
            server.stop();
        }
    }

    private static void tap(View root, float rawX, float rawY) {
        int[] at = new int[2];
        root.getLocationOnScreen(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // The event starts in screen coordinates, and offsetLocation moves it into root's
            // frame before dispatch.
            MotionEvent event = MotionEvent.obtain(now, now, action, rawX, rawY, 0);
            event.offsetLocation(-at[0], -at[1]);
            root.dispatchTouchEvent(event);
        }
    }
}

/*
 * Checks the feedback screen against a StandInServer. Each row starts a page, and two of those are
 * WebViewActivity pages told apart by the title extra. The third row's intent is then used to
 * build FeedbackActivityPost. That page keeps the user there while the text is empty, and closes
 * once the server has taken the written feedback.
 */
package cn.solbenix.hk.activity;

import static cn.solbenix.hk.activity.StandInServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import cn.solbenix.hk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Test
    public void theRowsOpenTheirPagesAndWrittenFeedbackIsSentAndCloses() throws Exception {
        StandInServer server = new StandInServer();
        try {
            server.startAsAdmin("13800000043", "861234567890043");
            FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
            activity.findViewById(R.id.problem_layout).performClick();
            // Only the title extra is checked; the link the page loads is not.
            Intent faq = shadowOf(activity).getNextStartedActivity();
            assertEquals(activity.getString(R.string.problem_quest), faq.getStringExtra(WebViewActivity.titleKey));
            activity.findViewById(R.id.my_customer_layout).performClick();
            assertEquals(activity.getString(R.string.linkcustom_server),
                    shadowOf(activity).getNextStartedActivity().getStringExtra(WebViewActivity.titleKey));
            activity.findViewById(R.id.custom_feed_layout).performClick();
            Intent write = shadowOf(activity).getNextStartedActivity();

            // The post page is built from the intent the third row started, so any extras it
            // passes reach the page.
            FeedbackActivityPost post = Robolectric.buildActivity(FeedbackActivityPost.class, write).setup().get();
            post.findViewById(R.id.submit_button).performClick();
            // With no text entered, submitting does not close the page.
            assertFalse(post.isFinishing());
            ((EditText) post.findViewById(R.id.postcontent)).setText("The watch battery runs down fast.");
            post.findViewById(R.id.submit_button).performClick();
            // The page closes only after the server's answer, so this polls instead of asserting
            // at once.
            until(post::isFinishing);
        } finally {
            server.stop();
        }
    }
}

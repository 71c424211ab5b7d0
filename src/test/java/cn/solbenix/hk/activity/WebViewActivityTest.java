/*
 * Drives the web page screen and the feedback detail screen through Robolectric shadows and checks
 * what each one shows or starts. The first test's steps depend on their order. Loading comes
 * first. The progress and tel: checks use the clients the shadow holds after setup. The back-key
 * checks rely on the canGoBack flag that is forced just before them.
 */
package cn.solbenix.hk.activity;

import static cn.solbenix.hk.activity.ScreenTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.solbenix.hk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void loadsThePageWithProgressAsksBeforeDialingAndGoesBackInHistory() {
        login(true);
        Intent intent = new Intent().putExtra(WebViewActivity.titleKey, "FAQ")
                .putExtra(WebViewActivity.urlKey, "http://127.0.0.1/faq");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.web);
        ShadowWebView page = shadowOf(web);
        assertEquals("http://127.0.0.1/faq", page.getLastLoadedUrl());

        ProgressBar bar = (ProgressBar) activity.findViewById(R.id.webviewLoadingBar);
        // The chrome client's callback is called directly. At 40 the bar must show that value, and
        // at 100 the test expects the bar to be hidden.
        page.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, bar.getProgress());
        page.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());

        // A tel: URL must not dial at once. The expected dialog text is the dial_up string
        // followed by the full URL, and only a click on the sure button starts an activity whose
        // data is that URI.
        page.getWebViewClient().shouldOverrideUrlLoading(web, "tel:4000000000");
        assertEquals(activity.getString(R.string.dial_up) + "tel:4000000000", ScreenTestSupport.latestDialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.alertdialog_sure_btn).performClick();
        assertEquals(Uri.parse("tel:4000000000"), shadowOf(activity).getNextStartedActivity().getData());

        // With the history flag forced true, a back press must call goBack exactly once and leave
        // the activity open. A volume key afterwards must not finish it either.
        page.setCanGoBack(true);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theFeedbackDetailOpensByIntentAndShowsItsNumber() {
        login(true);
        // The feedback detail screen is built with an intent that has no extras, yet it must still
        // show this number in phone_text.
        FeedDetailActivity activity = Robolectric.buildActivity(FeedDetailActivity.class, new Intent()).setup().get();
        assertEquals("400-000-0000", ScreenTestSupport.text(activity, R.id.phone_text));
    }
}

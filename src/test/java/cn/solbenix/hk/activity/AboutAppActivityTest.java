/*
 * Drives the about-app screen for a logged-in user. It checks the version line, then that the
 * update check ends in a toast saying the local copy is newest, then that the protocol and company
 * rows each open WebViewActivity with the matching title extra.
 */
package cn.solbenix.hk.activity;

import static cn.solbenix.hk.activity.ScreenTestSupport.login;
import static cn.solbenix.hk.activity.ScreenTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.solbenix.hk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutAppActivityTest {

    @Test
    public void showsTheVersionSaysItIsTheLatestAndOpensTheProtocolAndCompanyPages() {
        login(true);
        AboutAppActivity activity = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The version text is the label string followed directly by the version name, expected as
        // 1.0 with no separator between them.
        assertEquals(activity.getString(R.string.txt_versionname) + "1.0", text(activity, R.id.text_version));

        activity.findViewById(R.id.btn_check_update).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.local_is_the_newest_version), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.layout_protocol).performClick();
        // getNextStartedActivity removes the intent it returns, so the company row's intent is
        // read fresh after the next click.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(activity.getString(R.string.term_service), page.getStringExtra(WebViewActivity.titleKey));
        activity.findViewById(R.id.layout_company_info).performClick();
        assertEquals(activity.getString(R.string.more_info),
                shadowOf(activity).getNextStartedActivity().getStringExtra(WebViewActivity.titleKey));
    }
}

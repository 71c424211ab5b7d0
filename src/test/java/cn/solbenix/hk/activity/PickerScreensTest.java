/*
 * Drives the wheel pickers and the avatar chooser of the watch profile and home/school screens
 * under Robolectric, and checks that each confirmed pick lands in the field that opened it. The
 * helper pick finds the most recent popup through the application shadow, then turns its wheel and
 * confirms. It must therefore run right after the click that opens a popup. confirmRange does the
 * same for the time-range popup, after first writing the row's start and end texts. The profile
 * screen gets login(true) and a wearInfo reply before any click, so it has a watch to show.
 */
package cn.solbenix.hk.activity;

import static cn.solbenix.hk.activity.ScreenTestSupport.login;
import static cn.solbenix.hk.activity.ScreenTestSupport.reply;
import static cn.solbenix.hk.activity.ScreenTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.solbenix.hk.R;
import cn.solbenix.hk.wheel.widget.views.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The choosers opened from the watch's profile and its home/school settings hand back the pick. */
@RunWith(RobolectricTestRunner.class)
public class PickerScreensTest {

    /** Turns the wheel of the open picker to index and confirms. */
    private static void pick(int index) {
        // getLatestPopupWindow returns whichever popup the application shadow saw last, so this
        // must follow the click that opens the picker, or it turns a stale popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        ((WheelView) content.findViewById(R.id.grade)).setCurrentItem(index);
        content.findViewById(R.id.confirm).performClick();
        // A confirm that leaves the popup open fails here, before the caller checks the field.
        assertFalse(popup.isShowing());
    }

    @Test
    public void theGradeAndTheDistanceChosenReachTheirScreens() {
        login(true);
        BBInformationActivity profile = Robolectric.buildActivity(BBInformationActivity.class).setup().get();
        reply("wearInfo", null, BBInformationActivityTest.WEAR_INFO);
        profile.findViewById(R.id.item8_view_parent).performClick();
        // The expected text is the same index of grade_data, so the wheel and the array must list
        // grades in one order.
        pick(3);
        assertEquals(profile.getResources().getStringArray(R.array.grade_data)[3], profile.gradeText.getText().toString());

        // The grade popup is already closed, so the pick below finds the distance popup this click
        // opens.
        HomeAndSchoolActivity settings = Robolectric.buildActivity(HomeAndSchoolActivity.class).setup().get();
        settings.findViewById(R.id.start_stop_switch_row).performClick();
        pick(3);
        // The distance wheel's fourth entry is expected to read 600 followed by the meter unit
        // string.
        assertEquals("600" + settings.getString(R.string.common_meter), text(settings, R.id.returnCome));
    }

    /** Shows from - to in the morning (or afternoon) row, opens its picker, confirms it unturned. */
    private static String confirmRange(HomeAndSchoolActivity settings, boolean am, String from, String to) {
        // The morning and afternoon rows name their end ids differently (am_stop, pm_end), so both
        // ids are chosen together here.
        int start = am ? R.id.home_school_am_start : R.id.home_school_pm_start;
        int end = am ? R.id.home_school_am_stop : R.id.home_school_pm_end;
        ((TextView) settings.findViewById(start)).setText(from);
        ((TextView) settings.findViewById(end)).setText(to);
        // The picker places its wheels from the row's current texts, so the texts must be written
        // before this click.
        settings.findViewById(am ? R.id.ampicker : R.id.pmpicker).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.confirm_button).performClick();
        // Reads the row back as start-end after the confirm, for example 07:50-11:40 when the
        // wheels kept the written times.
        return text(settings, start) + "-" + text(settings, end);
    }

    @Test
    public void theTimeRangePickersConfirmWhatTheirWheelsShow() {
        login(true);
        HomeAndSchoolActivity settings = Robolectric.buildActivity(HomeAndSchoolActivity.class).setup().get();
        // A later end hour offers every end minute, also those before the start minute.
        assertEquals("07:50-11:40", confirmRange(settings, true, "07:50", "11:40"));
        assertEquals("13:50-16:30", confirmRange(settings, false, "13:50", "16:30"));
        // A start hour the afternoon wheel lacks: the wheel stands at its eighth hour, 19.
        assertEquals("19:00-17:00", confirmRange(settings, false, "10:00", "17:00"));
        // An end hour the wheel lacks: the wheel stands at its first, 14.
        assertEquals("14:00-14:30", confirmRange(settings, false, "14:00", "12:30"));
        // An end minute the wheel lacks: it stands at its first, 30, and 08:30 to 08:30 is refused.
        assertEquals("08:30-08:10", confirmRange(settings, true, "08:30", "08:10"));
        // The latest toast must carry the refusal message, which shows the confirm was rejected
        // rather than silently dropped.
        assertEquals("\u5f00\u59cb\u65f6\u95f4\u4e0d\u80fd\u4e0e\u7ed3\u675f\u65f6\u95f4\u76f8\u540c\u54e6\uff01",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAvatarChooserHandsBackTheTappedPictureAndTheName() {
        login(true);
        BBInformationActivity profile = Robolectric.buildActivity(BBInformationActivity.class).setup().get();
        reply("wearInfo", null, BBInformationActivityTest.WEAR_INFO);
        profile.findViewById(R.id.avatar).performClick();
        // Taken right after the click and before idling, so this is the chooser just opened.
        Dialog chooser = ShadowDialog.getLatestDialog();
        // Idling lets posted layout work run, so the strip and pager below have positions and
        // sizes for the touch.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) chooser.findViewById(R.id.pic_name_et)).setText("Lily");
        View strip = chooser.findViewById(R.id.headimage_selcet_container);
        View pager = chooser.findViewById(R.id.headimage_selcet_cvp);
        int[] at = new int[2];
        strip.getLocationOnScreen(at);
        // x lies 10 pixels right of the pager's right edge, on the strip beside it, where the
        // neighbouring picture shows.
        float x = pager.getRight() + 10;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // The event is built in screen coordinates (strip origin plus offset) and shifted back
            // by that origin, so the strip gets view-local x and 10.
            MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + x, at[1] + 10, 0);
            event.offsetLocation(-at[0], -at[1]);
            strip.dispatchTouchEvent(event);
        }
        // This one confirm must hand back both the tapped picture and the typed name and close the
        // dialog, as the three asserts check.
        chooser.findViewById(R.id.pic_confirm_btn).performClick();

        // pic_g1 is the picture expected beside the initial one.
        assertEquals("pic_g1", profile.picId);
        assertEquals("Lily", text(profile, R.id.nameEditText));
        assertFalse(chooser.isShowing());
    }
}

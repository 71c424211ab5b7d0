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

import cn.solbenix.hk.R;
import cn.solbenix.hk.wheel.widget.views.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The choosers opened from the watch's profile and its home/school settings hand back the pick. */
@RunWith(RobolectricTestRunner.class)
public class PickerScreensTest {

    /** Turns the wheel of the open picker to index and confirms. */
    private static void pick(int index) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        ((WheelView) content.findViewById(R.id.grade)).setCurrentItem(index);
        content.findViewById(R.id.confirm).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void theGradeAndTheDistanceChosenReachTheirScreens() {
        login(true);
        BBInformationActivity profile = Robolectric.buildActivity(BBInformationActivity.class).setup().get();
        reply("wearInfo", null, BBInformationActivityTest.WEAR_INFO);
        profile.findViewById(R.id.item8_view_parent).performClick();
        pick(3);
        assertEquals(profile.getResources().getStringArray(R.array.grade_data)[3], profile.gradeText.getText().toString());

        HomeAndSchoolActivity settings = Robolectric.buildActivity(HomeAndSchoolActivity.class).setup().get();
        settings.findViewById(R.id.start_stop_switch_row).performClick();
        pick(3);
        assertEquals("600" + settings.getString(R.string.common_meter), text(settings, R.id.returnCome));
    }

    @Test
    public void theAvatarChooserHandsBackTheTappedPictureAndTheName() {
        login(true);
        BBInformationActivity profile = Robolectric.buildActivity(BBInformationActivity.class).setup().get();
        reply("wearInfo", null, BBInformationActivityTest.WEAR_INFO);
        profile.findViewById(R.id.avatar).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) chooser.findViewById(R.id.pic_name_et)).setText("Lily");
        View strip = chooser.findViewById(R.id.headimage_selcet_container);
        View pager = chooser.findViewById(R.id.headimage_selcet_cvp);
        int[] at = new int[2];
        strip.getLocationOnScreen(at);
        float x = pager.getRight() + 10;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + x, at[1] + 10, 0);
            event.offsetLocation(-at[0], -at[1]);
            strip.dispatchTouchEvent(event);
        }
        chooser.findViewById(R.id.pic_confirm_btn).performClick();

        assertEquals("pic_g1", profile.picId);
        assertEquals("Lily", text(profile, R.id.nameEditText));
        assertFalse(chooser.isShowing());
    }
}

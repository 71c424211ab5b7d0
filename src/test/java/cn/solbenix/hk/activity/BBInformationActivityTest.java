/*
 * Tests the watch profile screen and its editors. The profile is filled from a wearInfo reply. A
 * number returned by the edit screen makes back ask to save. Addresses from the place picker are
 * sent in a wearSet and read back with wearQuery. The picture, birthday and grade pickers fill
 * their fields. The avatar and address rows still open with no watch selected. A non-admin is kept
 * out of the editors. EditItemActivity returns only a well-formed phone number.
 */
package cn.solbenix.hk.activity;

import static cn.solbenix.hk.activity.ScreenTestSupport.latestDialogMessage;
import static cn.solbenix.hk.activity.ScreenTestSupport.login;
import static cn.solbenix.hk.activity.ScreenTestSupport.reply;
import static cn.solbenix.hk.activity.ScreenTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.PopupWindow;
import android.widget.EditText;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;
import cn.solbenix.hk.bean.AnsEntity;
import cn.solbenix.hk.bean.ImeiPara;
import cn.solbenix.hk.bean.WearInfoEntity;
import cn.solbenix.hk.bean.WearSetPara;
import cn.solbenix.hk.network.MessageKeys;
import cn.solbenix.hk.view.dialog.PicturePickerDialog;
import cn.solbenix.hk.wheel.widget.views.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BBInformationActivityTest {

    /** Leaves no connect thread behind for the next test class. */
    @After
    public void stopConnecting() throws Exception {
        ScreenTestSupport.stopConnectThreads();
    }
    /**
     * Shared wearInfo body: a birthday without leading zeros, and a school and a home, each with
     * an address string and a lat/lon pair.
     */
    static final String WEAR_INFO = "{\"wearName\":\"Tom\",\"mobile\":\"13900000009\",\"shortNum\":\"6601\","
            + "\"birthDay\":\"2012-5-6\",\"grade\":\"Grade 2\",\"picID\":\"pic_boy\","
            + "\"schAddr\":\"No.1 School\",\"schCood\":{\"lat\":\"39.9\",\"lon\":\"116.4\"},"
            + "\"famAddr\":\"3 Home St\",\"famCood\":{\"lat\":\"39.8\",\"lon\":\"116.3\"}}";

    @Test
    public void showsTheWatchDataAndAsksBeforeLeavingWithAnEditedNumber() {
        login(true);
        BBInformationActivity activity = Robolectric.buildActivity(BBInformationActivity.class).setup().get();
        reply("wearInfo", null, WEAR_INFO);
        assertEquals("Tom", text(activity, R.id.nameEditText));
        assertEquals("13900000009", text(activity, R.id.phoneText));
        assertEquals("2012-5-6", text(activity, R.id.item7_item_text));
        assertEquals("No.1 School", text(activity, R.id.item9_item_text));

        // The phone row opens EditItemActivity for a result; code 406 with a data extra is taken
        // as the new value, the same code that screen sets in the last test.
        activity.findViewById(R.id.item2_view_parent).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EditItemActivity.class.getName(), edit.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(edit.intent, 406, new Intent().putExtra("data", "13911112222"));
        assertEquals("13911112222", text(activity, R.id.phoneText));

        // With an edited number not yet saved, back shows the save prompt and leaves the activity
        // running.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.savenow), latestDialogMessage());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pickedAddressesAreSavedWithTheProfile() throws Exception {
        StandInServer server = new StandInServer();
        try {
            server.startAsAdmin("13800000014", "861234567890014");
            // The profile is seeded on the server with wearSet before the screen opens, so the
            // screen has a record to load.
            WearSetPara seed = new WearSetPara();
            seed.imei = "861234567890014";
            seed.wearName = "Tom";
            seed.mobile = "13900000014";
            seed.birthDay = "2012-5-6";
            server.call("wearSet", seed, "ans");
            // listen comes before the activity is built, so its wearInfo reply is caught; await
            // then waits until the screen has its data.
            server.listen("wearInfo");
            BBInformationActivity activity = Robolectric.buildActivity(BBInformationActivity.class).setup().get();
            server.await("wearInfo");
            assertEquals("Tom", text(activity, R.id.nameEditText));

            // The school and home rows both open SchoolAdressActivity; each is answered with code
            // 200, an address string and a coordinate object.
            int[] rows = {R.id.item9_view_parent, R.id.item11_view_parent};
            String[] names = {"No.1 School", "3 Home St"};
            for (int i = 0; i < 2; i++) {
                activity.findViewById(rows[i]).performClick();
                ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
                assertEquals(SchoolAdressActivity.class.getName(), picker.intent.getComponent().getClassName());
                WearSetPara.AdressL at = new WearSetPara.AdressL();
                // Appending the index makes the coordinates distinct: row 0 gets 22.50 and 114.00,
                // row 1 gets 22.51 and 114.01, which the read-back relies on.
                at.lat = "22.5" + i;
                at.lon = "114.0" + i;
                shadowOf(activity).receiveResult(picker.intent, 200, new Intent()
                        .putExtra(MessageKeys.schoolAddress, names[i]).putExtra(MessageKeys.schoolList, at));
            }
            // The right-hand title text acts as save, and the wearSet ans reply shows that the
            // save was sent.
            activity.findViewById(R.id.right_text).performClick();
            assertEquals("wearSet", ((AnsEntity) server.await("ans").paraEntity).recmd);

            ImeiPara para = new ImeiPara();
            para.imei = "861234567890014";
            // Reading the profile back checks that each address and coordinate went to the right
            // field: school from row 0, home from row 1.
            WearInfoEntity read = (WearInfoEntity) server.call("wearQuery", para, "wearInfo").paraEntity;
            assertEquals("No.1 School", read.schAddr);
            assertEquals("22.50", read.schCood.lat);
            assertEquals("3 Home St", read.famAddr);
            assertEquals("114.01", read.famCood.lon);
        } finally {
            server.stop();
        }
    }

    @Test
    public void thePickersFillPictureNameBirthdayAndGradeAndLeavingAsks() {
        login(true);
        BBInformationActivity activity = Robolectric.buildActivity(BBInformationActivity.class).setup().get();
        reply("wearInfo", null, WEAR_INFO);

        // The picture dialog sets the name as well as the picture: the typed name lands in the
        // name field, and the right title text switches to the ok label.
        activity.findViewById(R.id.avatar).performClick();
        Dialog pictures = ShadowDialog.getLatestDialog();
        ((EditText) pictures.findViewById(R.id.pic_name_et)).setText("Lily");
        ((ViewPager) pictures.findViewById(R.id.headimage_selcet_cvp)).setCurrentItem(1);
        pictures.findViewById(R.id.pic_confirm_btn).performClick();
        assertEquals("Lily", text(activity, R.id.nameEditText));
        assertEquals(activity.getString(R.string.ok), text(activity, R.id.right_text));

        activity.findViewById(R.id.item7_view_parent).performClick();
        // Confirming the date picker unmoved keeps the loaded date but writes it zero-padded, so
        // 2012-5-6 becomes 2012-05-06.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertEquals("2012-05-06", text(activity, R.id.item7_item_text));

        activity.findViewById(R.id.item8_view_parent).performClick();
        // The grade picker is a PopupWindow, not a dialog, so it is found through the
        // application's latest popup.
        PopupWindow grades = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) grades.getContentView().findViewById(R.id.grade)).setCurrentItem(3);
        grades.getContentView().findViewById(R.id.confirm).performClick();
        // Wheel index 3 must show as Grade 3 in the grade row.
        assertEquals("Grade 3", text(activity, R.id.gradeText));

        activity.onBackPressed();
        assertEquals(activity.getString(R.string.savenow), latestDialogMessage());
    }

    @Test
    public void withNoWatchOrRecordTheAvatarAndAddressRowsOpen() {
        login(true);
        // Clearing check_watch leaves no selected watch, and no wearInfo reply is given either,
        // yet the avatar and address rows must still respond.
        HKApplication.getInstance().putAttribute("check_watch", null);
        BBInformationActivity activity = Robolectric.buildActivity(BBInformationActivity.class).setup().get();
        activity.findViewById(R.id.avatar).performClick();
        assertEquals(PicturePickerDialog.class, ShadowDialog.getLatestDialog().getClass());

        int[] rows = {R.id.item9_view_parent, R.id.item11_view_parent};
        int[] ids = {R.id.item9_item_text, R.id.item11_item_text};
        for (int i = 0; i < 2; i++) {
            activity.findViewById(rows[i]).performClick();
            ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
            shadowOf(activity).receiveResult(picker.intent, 200, new Intent()
                    .putExtra(MessageKeys.schoolAddress, "No." + i).putExtra(MessageKeys.schoolList, new WearSetPara.AdressL()));
            assertEquals("No." + i, text(activity, ids[i]));
        }
    }

    @Test
    public void aNonAdminIsToldAndCannotOpenTheEditors() {
        login(false);
        BBInformationActivity activity = Robolectric.buildActivity(BBInformationActivity.class).setup().get();
        reply("wearInfo", null, WEAR_INFO);
        // A non-admin gets the chargemsg dialog once the profile arrives.
        assertEquals(activity.getString(R.string.chargemsg), latestDialogMessage());

        activity.findViewById(R.id.item2_view_parent).performClick();
        // For this user the phone row starts nothing at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theEditScreenReturnsOnlyAWellFormedNewNumber() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditItemActivity.class)
                .putExtra("title", "Mobile").putExtra("data", "13900000009").putExtra("data_type", "phone")
                .putExtra("data_num", 11).putExtra("data_maxnum", 11);
        EditItemActivity activity = Robolectric.buildActivity(EditItemActivity.class, intent).setup().get();
        EditText input = (EditText) activity.findViewById(R.id.input_text);

        // This value has 11 digits but is still refused, and the screen stays open, so the check
        // covers more than length.
        input.setText("23900000001");
        activity.findViewById(R.id.edititem_save).performClick();
        assertFalse(activity.isFinishing());

        input.setText("13911112222");
        activity.findViewById(R.id.edititem_save).performClick();
        // A valid number finishes with result code 406 and the number under data, which is the
        // form the profile screen consumes.
        assertEquals(406, shadowOf(activity).getResultCode());
        assertEquals("13911112222", shadowOf(activity).getResultIntent().getStringExtra("data"));
    }
}

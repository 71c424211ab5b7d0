package cn.solbenix.hk.view.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import cn.solbenix.hk.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The avatar chooser called in BBInformationActivity's order: ids, show, name, picture, listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PicturePickerDialogTest {

    @Test
    public void confirmReportsTheChosenPictureAndName() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final List<String> picks = new ArrayList<String>();
        PicturePickerDialog picker = new PicturePickerDialog(activity, R.style.PhotoPickerStyle);
        picker.setPicIds(Arrays.asList("pic_boy", "pic_g1"));
        picker.show();
        picker.setPicName("Lily");
        picker.setSelectedPic("pic_g1");
        picker.setItemPickListener(new ItemPickListener() {
            @Override
            public void onItemPick(int index, String text) {
                picks.add(index + ":" + text);
            }
        });

        picker.findViewById(R.id.pic_confirm_btn).performClick();
        assertEquals("[1:Lily]", picks.toString());
    }
}

package cn.solbenix.hk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import cn.solbenix.hk.R;
import cn.solbenix.hk.wheel.widget.views.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The distance picker as HomeAndSchoolActivity opens it: turn the wheel, confirm. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GradePickerPopupTest {

    @Test
    public void confirmDeliversTheTurnedToValue() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final List<String> chosen = new ArrayList<String>();
        GradePickerPopup popup = new GradePickerPopup();
        popup.setGrade("500m");
        popup.init(activity, Arrays.asList("300m", "400m", "500m", "600m", "700m"));
        popup.setSelectListener(new GradeSelectListener() {
            @Override
            public void onTextInput(String text) {
                chosen.add(text);
            }
        });
        View anchor = activity.getWindow().getDecorView();
        popup.show(anchor, Gravity.BOTTOM, 0, 0);

        ((WheelView) popup.popupWindow.getContentView().findViewById(R.id.grade)).setCurrentItem(3);
        popup.popupWindow.getContentView().findViewById(R.id.confirm).performClick();

        assertEquals("[600m]", chosen.toString());
        assertFalse(popup.isShowing());
    }
}

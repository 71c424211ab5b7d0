package cn.solbenix.hk.view.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import cn.solbenix.hk.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The re-login / exit sheet as AppSettingActivity opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChoiceSheetTest {

    @Test
    public void eachActionReachesItsCallback() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final List<String> calls = new ArrayList<String>();
        ChoiceSheet sheet = new ChoiceSheet(activity);
        sheet.setOnItemClickListener(new DialogLogoutListener() {
            @Override
            public void onLogout(ChoiceSheet s) {
                calls.add("logout");
            }

            @Override
            public void onLogoutCancel(ChoiceSheet s) {
                calls.add("exit");
            }
        });
        sheet.show();

        sheet.findViewById(R.id.sheet_relogin_btn).performClick();
        sheet.findViewById(R.id.sheet_exit_btn).performClick();
        assertEquals("[logout, exit]", calls.toString());
    }
}

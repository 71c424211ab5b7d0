package cn.solbenix.hk.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The loading dialog driven as BaseActivity.showLoading drives it, then cancelled with Back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProgressDialogTest {

    @Test
    public void showsItsMessageAndBackCancelsIt() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final List<DialogInterface> cancelled = new ArrayList<DialogInterface>();
        ProgressDialog dialog = new ProgressDialog(activity);
        assertTrue(TextUtils.isEmpty(dialog.getMessage()));
        dialog.setMessage("Requesting");
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                cancelled.add(d);
            }
        });
        dialog.show();
        assertEquals("Requesting", dialog.getMessage().toString());

        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, cancelled.size());
    }
}

package cn.solbenix.hk.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.solbenix.hk.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Confirm dialogs built the way ContactsActivity and WatchSettingActivity build theirs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConfirmDialogTest {

    static class Recorder implements DialogButtonListener {
        final List<ConfirmDialog> calls = new ArrayList<ConfirmDialog>();

        @Override
        public void onClick(ConfirmDialog dialog) {
            calls.add(dialog);
        }
    }

    @Test
    public void eachButtonCallsItsListenerWithTheDialog() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Recorder confirm = new Recorder();
        Recorder cancel = new Recorder();
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setRightButton("I know", confirm);
        dialog.setLeftButton("Cancel", cancel);
        dialog.setMessage("Delete Tom?");
        dialog.show();

        assertEquals("Delete Tom?", ((TextView) dialog.findViewById(R.id.alertdialog_content_tv)).getText().toString());
        TextView right = (TextView) dialog.findViewById(R.id.alertdialog_sure_btn);
        TextView left = (TextView) dialog.findViewById(R.id.alertdialog_cancel_btn);
        assertEquals("I know", right.getText().toString());
        assertEquals("Cancel", left.getText().toString());

        right.performClick();
        assertEquals(1, confirm.calls.size());
        assertSame(dialog, confirm.calls.get(0));
        assertTrue(dialog.isShowing());
        left.performClick();
        assertEquals(1, cancel.calls.size());
    }

    @Test
    public void nullListenerDismissesAndUnsetButtonStaysHidden() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ConfirmDialog dialog = new ConfirmDialog(activity).setMessage("Only the admin can change this")
                .setPositiveButton("OK", null);
        dialog.show();

        assertEquals(View.GONE, dialog.findViewById(R.id.alertdialog_cancel_btn).getVisibility());
        dialog.findViewById(R.id.alertdialog_sure_btn).performClick();
        assertFalse(dialog.isShowing());
    }
}

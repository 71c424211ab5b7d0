/*
 * Loading dialog on the custom dialog theme. Its message is read and written directly on its text
 * view, and touching outside it does not close it.
 */
package cn.solbenix.hk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import cn.solbenix.hk.R;

/**
 * Loading dialog: a spinner over a message; Back cancels it.
 */
public class ProgressDialog extends Dialog {

    private TextView messageView;

    public ProgressDialog(Context context) {
        super(context, R.style.Theme_Dialog_Custom);
        setContentView(R.layout.dialog_progress);
        messageView = (TextView) findViewById(R.id.loading_tips);
        setCanceledOnTouchOutside(false);
    }

    public CharSequence getMessage() {
        return messageView.getText();
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }
}

/*
 * Message dialog with up to two buttons, built from dialog_confirm with the custom dialog theme;
 * the setters return the dialog so calls chain. Every button setter goes through bindButton, which
 * sets the text, wraps the listener in a DialogButtonClick and shows the button. It then shows the
 * divider only while both buttons are visible. Positive and negative are aliases for right and
 * left.
 */
package cn.solbenix.hk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.solbenix.hk.R;

/**
 * A message with a left and a right button; a button shows only once it has been set.
 */
public class ConfirmDialog extends Dialog {

    private TextView messageView;
    private Button leftButton;
    private Button rightButton;
    /**
     * Divider between the two buttons; bindButton and setSingleButton keep its visibility in step
     * with the buttons.
     */
    private View buttonLine;

    public ConfirmDialog(Context context) {
        super(context, R.style.Theme_Dialog_Custom);
        setContentView(R.layout.dialog_confirm);
        messageView = (TextView) findViewById(R.id.alertdialog_content_tv);
        leftButton = (Button) findViewById(R.id.alertdialog_cancel_btn);
        rightButton = (Button) findViewById(R.id.alertdialog_sure_btn);
        buttonLine = findViewById(R.id.alertdialog_line_btn);
    }

    public ConfirmDialog setMessage(CharSequence message) {
        messageView.setText(message);
        return this;
    }

    public ConfirmDialog setLeftButton(String text, DialogButtonListener listener) {
        bindButton(leftButton, text, listener);
        return this;
    }

    public ConfirmDialog setRightButton(String text, DialogButtonListener listener) {
        bindButton(rightButton, text, listener);
        return this;
    }

    public ConfirmDialog setPositiveButton(String text, DialogButtonListener listener) {
        return setRightButton(text, listener);
    }

    public ConfirmDialog setNegativeButton(String text, DialogButtonListener listener) {
        return setLeftButton(text, listener);
    }

    /**
     * The only button of the dialog.
     */
    public ConfirmDialog setButton(String text, DialogButtonListener listener) {
        setRightButton(text, listener);
        // Must run after setRightButton, because bindButton would show the divider again while the
        // left button is still visible.
        setSingleButton();
        return this;
    }

    /**
     * Hides the left button, leaving the right one alone.
     */
    public void setSingleButton() {
        leftButton.setVisibility(View.GONE);
        buttonLine.setVisibility(View.GONE);
    }

    /**
     * cancelable must not be null, since unboxing a null Boolean throws.
     */
    public void setTouchOutsideCancelable(Boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    public void setBackCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }

    private void bindButton(Button button, String text, DialogButtonListener listener) {
        button.setText(text);
        // Each call installs a new handler, so binding the same button twice keeps only the latest
        // listener.
        button.setOnClickListener(new DialogButtonClick(this, listener));
        button.setVisibility(View.VISIBLE);
        // Example: binding the right button while the left is still GONE leaves the divider GONE.
        // Binding the left one afterwards makes both visible and the divider VISIBLE.
        buttonLine.setVisibility(leftButton.getVisibility() == View.VISIBLE
                && rightButton.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }
}

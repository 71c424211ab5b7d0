/*
 * Builds a full-width sheet pinned to the bottom of the window. One ChoiceSheetClick serves all
 * three buttons and reads the listener field at click time to choose between the two actions and a
 * plain dismiss.
 */
package cn.solbenix.hk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import cn.solbenix.hk.R;

/**
 * Bottom sheet with two actions and a cancel button.
 */
public class ChoiceSheet extends Dialog {

    /**
     * Package-private so ChoiceSheetClick can read it. While it is null, every button only
     * dismisses the sheet.
     */
    DialogLogoutListener listener;

    public ChoiceSheet(Context context) {
        super(context, R.style.Theme_Dialog_Custom);
        setContentView(R.layout.dialog_choice_sheet);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ChoiceSheetClick click = new ChoiceSheetClick(this);
        findViewById(R.id.sheet_relogin_btn).setOnClickListener(click);
        findViewById(R.id.sheet_exit_btn).setOnClickListener(click);
        findViewById(R.id.sheet_cancel_btn).setOnClickListener(click);
    }

    public void setOnItemClickListener(DialogLogoutListener listener) {
        this.listener = listener;
    }
}

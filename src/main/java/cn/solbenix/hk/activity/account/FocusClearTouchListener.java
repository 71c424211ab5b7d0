/*
 * On any touch, makes the window's decor view focusable and gives it focus, pulling focus away
 * from an edit field; returning false lets the touch carry on to other handlers.
 */
package cn.solbenix.hk.activity.account;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class FocusClearTouchListener implements OnTouchListener {

    final BindActivity activity;

    FocusClearTouchListener(BindActivity aty){
        activity=aty;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.getWindow().getDecorView().setFocusable(true);
        activity.getWindow().getDecorView().setFocusableInTouchMode(true);
        activity.getWindow().getDecorView().requestFocus();
        return false;
    }
}

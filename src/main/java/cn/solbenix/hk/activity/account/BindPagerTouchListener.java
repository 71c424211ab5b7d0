/*
 * Forwards every touch on the view it is attached to into the bind activity's pager, so swipes
 * made outside the pager still move its pages.
 */
package cn.solbenix.hk.activity.account;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class BindPagerTouchListener implements OnTouchListener {
    final BindActivity activity;

    BindPagerTouchListener(BindActivity aty){
        activity=aty;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.pager.dispatchTouchEvent(event);
    }
}

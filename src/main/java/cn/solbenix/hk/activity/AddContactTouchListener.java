/*
 * Forwards touches on the view it is attached to into the activity's ViewPager, so drags there
 * move the pager.
 */
package cn.solbenix.hk.activity;

import android.view.MotionEvent;
import android.view.View;

class AddContactTouchListener implements View.OnTouchListener {
	final AddContactActivity activity;

	AddContactTouchListener(AddContactActivity activity) {
		this.activity = activity;
	}

	/**
	 * 让ViewPager能显示通过ViewPager拖动的view
	 *
	 */

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The pager's result is returned, so the touch counts as consumed only when the pager
		// handles it.
		return activity.viewPager.dispatchTouchEvent(event);
	}
}

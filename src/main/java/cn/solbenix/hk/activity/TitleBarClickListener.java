/*
 * Shared click listener for BaseActivity's title bar. It only routes by view id, so what each
 * button does is decided by the activity's onBackClick and onRightClick.
 */
package cn.solbenix.hk.activity;

import android.view.View;

import cn.solbenix.hk.R;

/**
 * Dispatches clicks on the title bar buttons.
 */
class TitleBarClickListener implements View.OnClickListener {

	final BaseActivity activity;

	TitleBarClickListener(final BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Left image and text both go back, right image and text both run the right action; other
		// ids are ignored.
		switch (view.getId()) {
		// The clicked view is passed on, so a handler can tell the image button from the text.
		case R.id.left_button:
			activity.onBackClick(view);
			break;
		case R.id.left_text:
			activity.onBackClick(view);
			break;
		case R.id.right_text:
			activity.onRightClick(view);
			break;
		case R.id.right_button:
			activity.onRightClick(view);
			break;
		}
	}
}

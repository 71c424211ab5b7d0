/*
 * Keeps the feed detail activity it was built with; onClick has an empty body, so clicks change
 * nothing.
 */
package cn.solbenix.hk.activity;

import android.view.View;

/**
 * Click listener that does nothing.
 */
class FeedDetailClickListener implements View.OnClickListener {

	final FeedDetailActivity activity;

	FeedDetailClickListener(final FeedDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}

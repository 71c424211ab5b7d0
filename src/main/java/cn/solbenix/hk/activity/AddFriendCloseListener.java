/*
 * Returning true from onClose tells the SearchView the close was handled, so its default clearing
 * is skipped.
 */
package cn.solbenix.hk.activity;

import android.widget.SearchView;

class AddFriendCloseListener implements SearchView.OnCloseListener {
	final AddFriendActivity activity;

	AddFriendCloseListener(AddFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onClose() {
		return true;
	}
}

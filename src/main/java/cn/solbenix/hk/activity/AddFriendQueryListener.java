/*
 * Drives the IMEI search box of the add-friend screen. Typing sends friendSearch once the text
 * reaches 15 characters and clears the results below that. Submitting searches only for exactly 15
 * characters.
 */
package cn.solbenix.hk.activity;

import android.view.View;
import android.widget.SearchView;

import cn.solbenix.hk.R;
import cn.solbenix.hk.bean.BBAddFriendBean;
import cn.solbenix.hk.network.RequestCommands;

class AddFriendQueryListener implements SearchView.OnQueryTextListener {

	final AddFriendActivity activity;

	AddFriendQueryListener(AddFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onQueryTextChange(String query) {
		// Below 15 characters the old result and tip are cleared; at 15 or more each change sends
		// a new search, so a 16th character searches again.
		if (query.length() < 15) {
			activity.friendList.clear();
			activity.tipText.setVisibility(View.GONE);
			activity.adapter.notifyDataSetChanged();
		} else {
			BBAddFriendBean request = new BBAddFriendBean();
			request.setImeiFri(query);
			activity.sendRequest(RequestCommands.friendSearch, request, null);// Imei搜索
		}
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {

		if (query.length() != 15) {
			activity.showToast(activity.getStringById(R.string.failure_input));
		} else {

			BBAddFriendBean request = new BBAddFriendBean();
			request.setImeiFri(query);
			activity.sendRequest(RequestCommands.friendSearch, request, null);// Imei搜索
		}

		// Returning true marks the submit as handled, so the SearchView's default submit action
		// does not run.
		return true;
	}

}

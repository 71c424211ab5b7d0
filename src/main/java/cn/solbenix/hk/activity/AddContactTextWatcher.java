/*
 * Mirrors the contact name field onto the title of the pager's current page as the user types. An
 * empty field puts back that page's card_type label. The before- and after-change callbacks do
 * nothing.
 */
package cn.solbenix.hk.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import cn.solbenix.hk.R;

class AddContactTextWatcher implements TextWatcher {
	final AddContactActivity activity;

	AddContactTextWatcher(AddContactActivity activity) {
		this.activity = activity;
		labels = activity.getResources().getStringArray(R.array.card_type);
	}

	private String[] labels;

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		int currentItem = activity.viewPager.getCurrentItem();
		View currentPage = activity.pageViews.get(currentItem);
		TextView currentTitle = (TextView) currentPage.findViewById(R.id.title);

		// Example: on page 1, clearing the field shows labels[1]; typing "Mum" shows "Mum".
		if (TextUtils.isEmpty(s)) {
			currentTitle.setText(labels[currentItem]);
		} else {
			currentTitle.setText(s);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void afterTextChanged(Editable s) {}
}

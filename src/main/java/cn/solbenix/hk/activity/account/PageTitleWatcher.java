/*
 * Mirrors the name field's text into the title of the pager's current page as it is typed, falling
 * back to that page's default title from bind_pages_title when the field is empty.
 */
package cn.solbenix.hk.activity.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import cn.solbenix.hk.R;

class PageTitleWatcher implements TextWatcher {
	
	final BindActivity activity;
	
	String[] titles;

    PageTitleWatcher(BindActivity aty){
        activity=aty;
        // 获取页面标题
        titles = activity.getResources().getStringArray(R.array.bind_pages_title);
    }

	/**
	 * Titles are indexed by page, so the array needs at least as many entries as pageViews.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 获取当前页
		int currentPage = activity.pager.getCurrentItem();
		View pageView = activity.pageViews.get(currentPage);
		final TextView pageTitle = (TextView) pageView.findViewById(R.id.bind_page_title);

		// 如果用户输入内容为空，则显示初始标题
		if (TextUtils.isEmpty(s)) {
			pageTitle.setText(titles[currentPage]);
		} else {
			pageTitle.setText(s);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}

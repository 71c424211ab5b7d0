/*
 * Keeps the bind pager's page titles in step with the selected page and the name field. titleViews
 * caches each page's title view in page order and is filled lazily by getCurrentTitleView or
 * onPageSelected until it holds one view per page. titles holds the default titles from
 * bind_pages_title.
 */
package cn.solbenix.hk.activity.account;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import cn.solbenix.hk.R;

class PageChangeListener implements OnPageChangeListener {

    final BindActivity activity;

    PageChangeListener(BindActivity aty){
        activity=aty;
		// 获取页面标题
		titles = activity.getResources().getStringArray(
				R.array.bind_pages_title);
		titleViews = new ArrayList<TextView>();
    }


	private String[] titles;

	// 设置可以自己编辑的标题
	private ArrayList<TextView> titleViews;

	/**
	 * Returns the title view of the pager's current page, filling the cache first if needed; the
	 * current index must be below the page count.
	 */
	public TextView getCurrentTitleView() {
		// 查看处于第几页
		int currentPage = activity.pager.getCurrentItem();

		for (int i = 0; i < activity.pageViews.size(); i++) {
			// Stops once the cache holds one view per page, so each view is added only once.
			if (titleViews.size() == activity.pageViews.size()) {
				break;
			}
			View pageView = activity.pageViews.get(i);
			TextView pageTitle = (TextView) pageView
					.findViewById(R.id.bind_page_title);
			titleViews.add(pageTitle);
		}
		return titleViews.get(currentPage);
	}

	@Override
	public void onPageScrollStateChanged(int position) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// 查看处于第几页
		int currentPage = activity.pager.getCurrentItem();
		// Every page title is first reset to its default, clearing any name shown on a page the
		// user has left.
		for (int i = 0; i < activity.pageViews.size(); i++) {
			View pageView = activity.pageViews.get(i);
			TextView pageTitle = (TextView) pageView
					.findViewById(R.id.bind_page_title);
			// 重置标题
			pageTitle.setText(titles[i]);
			if (titleViews.size() != activity.pageViews.size()) {
				titleViews.add(pageTitle);
			}
		}

		View pageView = activity.pageViews.get(currentPage);
		final TextView pageTitle = (TextView) pageView
				.findViewById(R.id.bind_page_title);
		String name = activity.getTrimmedText(activity.nameEdit);
		if (!TextUtils.isEmpty(name)) {
			pageTitle.setText(name);
		} else {
			pageTitle.setText(titles[currentPage]);
		}
		
		// 重置编辑框内容
		activity.nameEdit.setText(titles[currentPage]);
		Editable editable=activity.nameEdit.getText();
		// Moves the cursor to the end of the refilled text so typing appends.
		Selection.setSelection(editable, editable.length());

	}
}

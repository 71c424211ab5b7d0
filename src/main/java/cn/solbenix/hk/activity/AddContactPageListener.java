/*
 * Keeps the add-contact pager's page titles and name field in step with the selected page. On each
 * selection every page title is reset to its card_type label. The selected page then shows the
 * typed name, or its label if the field is empty. Last, the name field is overwritten with that
 * page's label.
 */
package cn.solbenix.hk.activity;

import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import cn.solbenix.hk.R;

class AddContactPageListener implements ViewPager.OnPageChangeListener {
	final AddContactActivity activity;

	AddContactPageListener(AddContactActivity activity) {
		this.activity = activity;
		labels = activity.getResources().getStringArray(R.array.card_type);
		pageTitles = new ArrayList<TextView>();
	}

	private String[] labels;
	private ArrayList<TextView> pageTitles;

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		int currentItem = activity.viewPager.getCurrentItem();

		for (int i = 0; i < activity.pageViews.size(); i++) {
			View currentPage = activity.pageViews.get(i);
			TextView pageTitle = (TextView) currentPage.findViewById(R.id.title);
			// labels is indexed by page position, so card_type needs at least as many entries as
			// pageViews.
			pageTitle.setText(labels[i]);

			// pageTitles grows only until it holds one entry per page, so later selections add no
			// duplicates.
			if (pageTitles.size() != activity.pageViews.size()) {
				pageTitles.add(pageTitle);
			}
		}

		View currentPage = activity.pageViews.get(currentItem);
		TextView currentTitle = (TextView) currentPage.findViewById(R.id.title);
		String text = activity.getTrimmedText(activity.nameEdit);

		if (!TextUtils.isEmpty(text)) {
			currentTitle.setText(text);
		} else {
			currentTitle.setText(labels[currentItem]);
		}

		// This runs after the title is set, so the title keeps the name typed before the switch
		// while the field now holds the new page's label.
		activity.nameEdit.setText(labels[currentItem]);
		Editable editable = activity.nameEdit.getText();
		Selection.setSelection(editable, editable.length());// 光标移至末尾
	}
}

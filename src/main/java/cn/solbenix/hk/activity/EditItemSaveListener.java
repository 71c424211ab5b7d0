/*
 * Save handler for the single-field edit page. It validates phone input and enforces an exact
 * length when dataNum is set. It then returns the trimmed text under the extra "data" with result
 * code 406. The page finishes on every path except a rejected phone or a length mismatch.
 */
package cn.solbenix.hk.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.solbenix.hk.R;
import cn.solbenix.hk.log.FormValidator;

/**
 * Checks the edited value and returns it to the caller.
 */
class EditItemSaveListener implements View.OnClickListener {
	final EditItemActivity activity;

	EditItemSaveListener(final EditItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean rejected = false;
		// Only the "phone" type is validated, and a true result from validatePhone stops the save.
		if (activity.dataType.equals("phone")) {
			rejected = FormValidator.validatePhone(activity.context,
					activity.inputView);
		}
		if (rejected)
			return;
		// A dataNum of 0 means no length rule. With dataNum 11, a 10-character input shows the
		// limit toast and returns, while an empty input moves on to the next check.
		if (activity.dataNum != 0
				&& activity.getTrimmedText(activity.inputView).length() != activity.dataNum
				&& activity.getTrimmedText(activity.inputView).length() != 0) {
			activity.showToast(activity.getStringById(R.string.edit_data_limit)
					+ activity.dataNum
					+ activity.getStringById(R.string.edit_data_limit2));
			return;
		}
		Intent intent = new Intent();
		String data = activity.getTrimmedText(activity.inputView);
		// Empty or unchanged text shows a toast and finishes without setting a result.
		if (TextUtils.isEmpty(data) || data.equals(activity.data)) {
			activity.showToast(activity.getStringById(R.string.empty_data));
		} else {
			intent.putExtra("data", activity.getTrimmedText(activity.inputView));
			activity.setResult(406, intent);
		}
		activity.finish();
	}
}

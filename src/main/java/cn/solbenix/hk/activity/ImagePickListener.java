package cn.solbenix.hk.activity;

import android.text.TextUtils;

import cn.solbenix.hk.R;
import cn.solbenix.hk.view.dialog.ItemPickListener;

/**
 * Applies the picked avatar to the information page.
 */
class ImagePickListener implements ItemPickListener {

	final BBInformationActivity activity;

	ImagePickListener(final BBInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemPick(int index, String text) {
		// text is the picked label and the id comes from picIdList at the same index.
		activity.cachedPicId = text;
		// picIdList must therefore list the ids in the picker's item order.
		activity.picId = activity.picIdList.get(index);
		activity.avatarView.setImageResource(activity
				.getDrawableId(activity.picIdList.get(index)));
		// An empty label keeps the current name.
		if (!TextUtils.isEmpty(text))
			activity.nameText.setText(text);
		// The ok label marks the page as edited.
		activity.setRightText(activity.getStringById(R.string.ok));
		activity.picPicker.dismiss();
	}
}

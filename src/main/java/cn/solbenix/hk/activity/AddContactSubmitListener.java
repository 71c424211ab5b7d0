/*
 * Builds and sends a new-contact request when the submit button is clicked. The number and name
 * are checked with FormValidator first. When both pass, a ContactMsg is filled from the fields,
 * the selected page's picture id and the intent extras; then a timeout timer starts and
 * fnSetOneNew is sent under the activity's request tag.
 */
package cn.solbenix.hk.activity;

import android.text.TextUtils;
import android.view.View;

import cn.solbenix.hk.bean.ContactEntity;
import cn.solbenix.hk.log.FormValidator;
import cn.solbenix.hk.network.RequestCommands;

class AddContactSubmitListener implements View.OnClickListener {
	final AddContactActivity activity;

	AddContactSubmitListener(AddContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int currentItem = activity.viewPager.getCurrentItem();
		activity.getTrimmedText(activity.nameEdit);

		// A true result from either validator sends nothing.
		if (FormValidator.validatePhone(activity.context, activity.numEdit) || FormValidator.validateAccount(activity.context, activity.nameEdit)) {
			// 号码或亲情名称不合法
		} else {

			String pic = activity.getIntent().getStringExtra(AddContactActivity.EXTRA_PIC);
			String fnid = activity.getIntent().getStringExtra(AddContactActivity.EXTRA_FNID);
			ContactEntity.ContactMsg contactEntity = new ContactEntity.ContactMsg();

			contactEntity.imei = activity.getImei();
			contactEntity.mobile = activity.getTrimmedText(activity.numEdit);
			contactEntity.shortNum = "";
			contactEntity.gxName = activity.getTrimmedText(activity.nameEdit);
			// relationItems is indexed by pager position, so it must line up with the pages.
			contactEntity.picID = activity.relationItems.get(currentItem).picId;

			// EXTRA_FNID is used only when EXTRA_PIC is non-empty; otherwise FNID is "0".
			if (TextUtils.isEmpty(pic)) {
				contactEntity.FNID = "0";
			} else {
				contactEntity.FNID = fnid;
			}

			// The timer starts before sending; AddContactReceiver stops it when the answer
			// arrives.
			activity.startTimer(activity.timeoutHandler);
			activity.sendUploadBytes(RequestCommands.fnSetOneNew, activity.requestTag, contactEntity, null);
		}
	}
}

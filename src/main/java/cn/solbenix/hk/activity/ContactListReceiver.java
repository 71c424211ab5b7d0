/*
 * Result receiver for the contact-list query. It stops the timeout, closes the dialog and replaces
 * the activity's contacts with the reply's fns. It then rewrites the stored contacts for the
 * current account and checked watch through ContactDao, and sets a fresh ContactListAdapter on the
 * list.
 */
package cn.solbenix.hk.activity;

import android.content.Context;
import android.content.Intent;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.adapter.ContactListAdapter;
import cn.solbenix.hk.bean.SetQueryPara;
import cn.solbenix.hk.dao.ContactDao;
import cn.solbenix.hk.dao.DaoProvider;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.ResultEntity;

/**
 * Replaces the shown and cached contacts with the received ones.
 */
class ContactListReceiver extends HKResultReceiver {

	final ContactsActivity activity;

	ContactListReceiver(final ContactsActivity activity, final String tag) {
		super(tag);
		this.activity = activity;
	}

	@Override
	public void onResult(Context context, Intent intent, ResultEntity entity) {
		activity.onTimeout(activity.timeoutHandler);
		if (activity.dialog != null)
			activity.dialog.dismiss();
		SetQueryPara reply = (SetQueryPara) entity.paraEntity;
		// Status "1" only adds a toast; the contacts are still replaced from the reply's fns in
		// either case.
		if (reply.status.equals("1"))
			activity.showToast(reply.msg);
		activity.contacts.clear();
		activity.contacts.addAll(reply.fns);
		// Rows for this account and IMEI are deleted before the new list is inserted, so the store
		// follows the latest reply.
		ContactDao dao = DaoProvider.getContactDao();
		dao.deleteContacts(HKApplication.getInstance().getAccountId(),
				HKApplication.getInstance().getCheckWatch().imei);
		dao.insertContacts(HKApplication.getInstance().getAccountId(),
				HKApplication.getInstance().getCheckWatch().imei,
				activity.contacts);
		// A new adapter is built for each reply instead of notifying an existing one.
		activity.contactList.setAdapter(new ContactListAdapter(activity,
				activity.contacts));
	}
}

package cn.solbenix.hk.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.solbenix.hk.R;
import cn.solbenix.hk.bean.ContactEntity.ContactMsg;
import cn.solbenix.hk.view.TipPopup;

/**
 * Shows a popup menu for a long-clicked contact; admins get no menu.
 */
class ContactLongClickListener implements AdapterView.OnItemLongClickListener {

	final ContactsActivity activity;

	ContactLongClickListener(final ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		final ContactMsg contact = activity.contacts.get(position);
		// Returning true consumes the long click, so admins get no menu.
		if (contact.isAdmin.equals("1")) {
			return true;
		}
		TipPopup menu;
		// A non-empty isLock other than "1" gets two items; a null, empty or "1" isLock gets only
		// the unbind item.
		if (!TextUtils.isEmpty(contact.isLock) && !contact.isLock.equals("1")) {
			menu = new TipPopup(activity.context);
			menu.addItem(activity.getStringById(R.string.fn_unlock));
			menu.addItem(activity.getStringById(R.string.fn_delete));
			// ContactMenuClickListener treats item 0 as edit and item 1 as delete.
			menu.setOnItemClickListener(new ContactMenuClickListener(this,
					menu, position, contact));
		} else {
			menu = new TipPopup(activity.context);
			menu.setItemWidth(60);
			menu.addItem(activity.getStringById(R.string.fn_call));
			menu.setOnItemClickListener(new UnbindMenuClickListener(this, menu,
					contact));
		}
		menu.showAsDropDown(view);
		// Returns false so the event is not consumed.
		return false;
	}
}

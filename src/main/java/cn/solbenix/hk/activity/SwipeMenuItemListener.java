/*
 * Dispatches swipe menu clicks by item index and by how many items the row's menu holds. In a
 * two-item menu, index 0 opens the contact editor, and index 1 sends fnDelOne with the current
 * IMEI and starts the timeout. In a one-item menu, index 0 shows the unbind dialog for the
 * contact's mobile.
 */
package cn.solbenix.hk.activity;

import cn.solbenix.hk.bean.ContactEntity.ContactMsg;
import cn.solbenix.hk.listview.swipemenulistview.OnMenuItemClickListener;
import cn.solbenix.hk.listview.swipemenulistview.SwipeMenu;
import cn.solbenix.hk.network.RequestCommands;

/**
 * Handles clicks on the swipe menu items of a contact.
 */
class SwipeMenuItemListener implements OnMenuItemClickListener {

	final ContactsActivity activity;
	
	SwipeMenuItemListener(final ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
		int count = menu.getMenuItems().size();
		ContactMsg ct = activity.contacts.get(position);
		switch (index) {
		case 0:
			// The item count tells the menus built by SwipeMenuCreatorImpl apart: 2 for the unlock
			// and delete menu, 1 for the call menu.
			if (count == 2) {
				activity.openEditContact(position, ct);
			} else if (count == 1) {
				activity.showUnbindDialog(ct.getMobile());
			}
			break;
		case 1:
			ct.imei = activity.getImei();
			activity.sendUploadBytes(RequestCommands.fnDelOne, activity.requestTag, ct, null);
			activity.startTimer(activity.timeoutHandler);
		}
	}
}

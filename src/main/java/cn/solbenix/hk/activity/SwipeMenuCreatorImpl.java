/*
 * Builds each contact row's swipe menu from the contact's isLock and isAdmin values. A non-admin
 * whose isLock is non-empty and not "1" gets an unlock item and a delete item, each 70dp wide. An
 * admin gets no items, and every other contact gets one 100dp call item. SwipeMenuItemListener
 * uses these item counts to tell the menus apart.
 */
package cn.solbenix.hk.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;

import cn.solbenix.hk.R;
import cn.solbenix.hk.bean.ContactEntity.ContactMsg;
import cn.solbenix.hk.listview.swipemenulistview.SwipeMenu;
import cn.solbenix.hk.listview.swipemenulistview.SwipeMenuCreator;
import cn.solbenix.hk.listview.swipemenulistview.SwipeMenuItem;
import cn.solbenix.hk.log.DensityUtil;

/**
 * Builds the swipe menu of a contact: unlocked non-admin contacts get two
 * items, admins none, all others a single item.
 */
class SwipeMenuCreatorImpl implements SwipeMenuCreator {

	final ContactsActivity activity;
	
	SwipeMenuCreatorImpl(final ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void create(SwipeMenu menu, int position) {
		ContactMsg ct = activity.contacts.get(position);
		// Because && binds tighter than ||, this reads as (isLock set and not "1") or admin. An
		// admin lands here, the inner check adds nothing, and the menu stays empty.
		if (!TextUtils.isEmpty(ct.isLock) && !ct.isLock.equals("1")
				|| ct.isAdmin.equals("1")) {
			if (!ct.isAdmin.equals("1")) {
				SwipeMenuItem editItem = new SwipeMenuItem(activity.context);
				editItem.setBackground(new ColorDrawable(Color.parseColor("#CBCBCB")));
				// Widths are given in dp and converted to pixels for the current screen density.
				editItem.setWidth(DensityUtil.dpToPx(activity.context, 70.0F));
				editItem.setTitle(activity.getStringById(R.string.fn_unlock));
				editItem.setTitleSize(18);
				editItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(editItem);
				SwipeMenuItem deleteItem = new SwipeMenuItem(activity.context);
				deleteItem.setBackground(new ColorDrawable(Color.parseColor("#F61414")));
				deleteItem.setWidth(DensityUtil.dpToPx(activity.context, 70.0F));
				deleteItem.setTitleColor(Color.WHITE);
				deleteItem.setTitle(activity.getStringById(R.string.fn_delete));
				deleteItem.setTitleSize(18);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		} else {
			// Reached when isLock is null, empty or "1" and isAdmin is not "1".
			// SwipeMenuItemListener turns this single item into the unbind dialog.
			SwipeMenuItem openItem = new SwipeMenuItem(activity.context);
			openItem.setBackground(new ColorDrawable(Color.parseColor("#F61414")));
			openItem.setWidth(DensityUtil.dpToPx(activity.context, 100.0F));
			openItem.setTitle(activity.getStringById(R.string.fn_call));
			openItem.setTitleSize(18);
			openItem.setTitleColor(Color.WHITE);
			// add to menu
			menu.addMenuItem(openItem);
		}
	}
}

/*
 * Item-click handler for the account list. It records the clicked position on the activity. When
 * there is more than one watch and the clicked one is not checked, it shows a loading message,
 * starts the timeout timer and sends a watchSwitch request with that watch's IMEI.
 */
package cn.solbenix.hk.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.solbenix.hk.R;
import cn.solbenix.hk.bean.ImeiPara;
import cn.solbenix.hk.network.RequestCommands;

/**
 * Requests switching to the clicked watch unless it is already checked.
 */
class AccountItemClickListener implements AdapterView.OnItemClickListener {

	final ChangeAccountActivity activity;

	AccountItemClickListener(final ChangeAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Stored before the check so AccountSwitchReceiver can find the chosen watch when the
		// answer arrives.
		activity.selectedIndex = position;
		// With a single watch, or when the clicked watch already has isCheck "1", nothing is sent
		// and the loading message is not shown.
		if (activity.watches.size() > 1
				&& !activity.watches.get(position).isCheck.equals("1")) {
			activity.showLoadingMessage(activity.getStringById(R.string.changing_account));
			activity.startTimer(activity.timeoutHandler);
			ImeiPara imeiPara = new ImeiPara();
			imeiPara.imei = activity.watches.get(position).imei;
			activity.sendRequest(RequestCommands.watchSwitch, imeiPara, null);
		}
	}
}

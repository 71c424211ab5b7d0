/*
 * Cancel button handler that dismisses the popup window, which in turn triggers
 * TimePickerPopup.onDismiss.
 */
package cn.solbenix.hk.view;

import android.view.View;

class TimePickerCancelListener implements View.OnClickListener
{
        final TimePickerPopup popup;

        TimePickerCancelListener(TimePickerPopup popup) {
            this.popup = popup;
	}
	@Override
	public void onClick(View v) {
		popup.popupWindow.dismiss();
	}
}

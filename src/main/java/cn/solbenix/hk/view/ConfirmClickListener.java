/*
 * Click handler that passes the popup's selected seconds to its listener, when one is set, and
 * then closes the popup window either way.
 */
package cn.solbenix.hk.view;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    ConfirmClickListener(SecondPickerPopup popup){
        this.popup = popup;
    }

    final SecondPickerPopup popup;

    @Override
    public void onClick(View v) {
        if (popup.listener != null) {
            popup.listener.onSelect(popup.selectedSeconds);
        }
        popup.popupWindow.dismiss();
    }
}

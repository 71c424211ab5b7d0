/*
 * Click handler that closes the owning second-picker popup's window without reporting any
 * selection.
 */
package cn.solbenix.hk.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    CancelClickListener(SecondPickerPopup popup){
        this.popup = popup;
    }

    final SecondPickerPopup popup;

    @Override
    public void onClick(View v) {
        popup.popupWindow.dismiss();
    }
}

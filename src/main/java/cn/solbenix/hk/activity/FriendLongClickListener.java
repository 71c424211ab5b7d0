/*
 * Shows a popup under the long-pressed friend row. The popup is created once, with one delete
 * item, and kept on BBFriendActivity; each press only swaps in a FriendDeleteClickListener bound
 * to the new position. Returning false leaves the event unconsumed.
 */
package cn.solbenix.hk.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.solbenix.hk.R;
import cn.solbenix.hk.view.TipPopup;

class FriendLongClickListener implements AdapterView.OnItemLongClickListener {
    final BBFriendActivity friendActivity;

    FriendLongClickListener(BBFriendActivity activity) {
        this.friendActivity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.friendActivity.dialog == null) {
            this.friendActivity.dialog = new TipPopup(this.friendActivity.context);
            this.friendActivity.dialog.addItem(this.friendActivity.getStringById(R.string.delete));
        }

        this.friendActivity.dialog.setOnItemClickListener(new FriendDeleteClickListener(this, position));
        this.friendActivity.dialog.showAsDropDown(view);
        return false;

    }
}

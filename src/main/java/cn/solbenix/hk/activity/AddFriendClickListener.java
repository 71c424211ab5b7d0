/*
 * Opens AddFriendActivity from BBFriendActivity with request code 201, so the result comes back to
 * that activity's onActivityResult.
 */
package cn.solbenix.hk.activity;

import android.content.Intent;
import android.view.View;

class AddFriendClickListener implements View.OnClickListener {
    final BBFriendActivity friendActivity;

    AddFriendClickListener(BBFriendActivity activity) {
        this.friendActivity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.friendActivity, AddFriendActivity.class);
        this.friendActivity.startActivityForResult(intent, 201);
    }
}

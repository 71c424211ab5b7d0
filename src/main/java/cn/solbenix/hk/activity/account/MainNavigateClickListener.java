/*
 * Returns from the bind-wait screen to MainActivity on click; FLAG_ACTIVITY_CLEAR_TOP removes
 * activities above an existing MainActivity, and the wait screen then finishes itself.
 */
package cn.solbenix.hk.activity.account;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import cn.solbenix.hk.activity.MainActivity;

class MainNavigateClickListener implements OnClickListener {

    final BindWaitActivity activity;

    MainNavigateClickListener(BindWaitActivity aty){
        activity=aty;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(activity.context, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}

/*
 * Handles answers to the fragment's location report. Each result first ends the activity's pending
 * timeout. Then an answer to the report command whose id matches the fragment's last request time
 * shows either a success toast or the message from the answer.
 */
package cn.solbenix.hk.fragment;

import android.content.Context;
import android.content.Intent;

import cn.solbenix.hk.R;
import cn.solbenix.hk.bean.AnsEntity;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.RequestCommands;
import cn.solbenix.hk.network.ResultEntity;

/**
 * 用于处理结果的广播
 * 
 */
class LocationResultReceiver extends HKResultReceiver {
    /**
     * 指向Outter Class 对象的引用
     */
    final LocationFragment fragment;
    
    LocationResultReceiver(final LocationFragment f) {
        fragment = f;
    }
    
    @Override
    public void onResult(final Context context, final Intent intent, final ResultEntity result) {
        // This runs before any checks, so every result, matched or not, ends the pending timeout.
        fragment.activity.onTimeout(fragment.activity.timeoutHandler);
        // The cast assumes each result delivered here carries an AnsEntity; any other type throws
        // ClassCastException.
        AnsEntity entity = (AnsEntity)result.paraEntity;
        
        if (entity.recmd.equals(RequestCommands.opt)) {
            // Only an answer whose cmdID equals lastRequestTime as a decimal string counts as the
            // reply to the latest report. Other answers show nothing.
            if (entity.cmdID.equals(String.valueOf(fragment.lastRequestTime))) {
                // Status "0" means success; any other status shows the answer's own message text
                // instead.
                if (entity.status.equals("0")) {
                    fragment.activity.showToast(fragment.activity.getStringById(R.string.toast_report_success));
                } else {
                    fragment.activity.showToast(entity.msg);
                }
            } else if (!entity.recmd.equals(RequestCommands.opt)
                    && entity.recmd.equals(RequestCommands.locQuery)) {
            }
        }
    }
}

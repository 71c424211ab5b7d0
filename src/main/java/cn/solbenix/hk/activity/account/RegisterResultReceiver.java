/*
 * Handles answer replies for the register and SMS-code requests. The timeout is cancelled for
 * every reply, before the command is checked.
 */
package cn.solbenix.hk.activity.account;

import android.content.Context;
import android.content.Intent;

import cn.solbenix.hk.bean.AnsEntity;
import cn.solbenix.hk.log.SmsCountdown;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.RequestCommands;
import cn.solbenix.hk.network.ResultEntity;

class RegisterResultReceiver extends HKResultReceiver {

    final RegisterActivity activity;

    RegisterResultReceiver(RegisterActivity aty){
        activity=aty;
    }

    @Override
    public void onResult(Context context, Intent intent,
                         ResultEntity resultEntity) {
        activity.onTimeout(activity.timeoutHandler);
        if (resultEntity.cmd.equals("ans")) {
            AnsEntity result = (AnsEntity) resultEntity.paraEntity;
            // Replies with no recmd are ignored.
            if (result.recmd != null) {
                if (result.recmd.equals(RequestCommands.reg)) {
                    // The registration message is shown whatever the status; only status 0 closes
                    // the screen.
                    activity.showToast(result.msg);
                    if (result.status.equals("0")) {
                        activity.finish();
                    }
                } else if (result.recmd.equals(RequestCommands.reqCode)) {
                    activity.dismissLoading();
                    // On success the send-code button counts down 60 seconds and no message is
                    // shown; on failure only the message appears.
                    if (result.status.equals("0")) {
                        SmsCountdown.getInstance().startCountdown(activity.sendCodeButton, 60);
                    } else {
                        activity.showToast(result.msg);
                    }
                }
            }
        }
    }
}

/*
 * Reacts to answer replies for the three password-recovery requests: resetting the password,
 * requesting an SMS code and submitting the code. Each branch calls onTimeout with the activity's
 * timeoutHandler as soon as its reply arrives. A successful code check switches the same screen
 * into reset mode, reusing primaryEdit and revealing confirmEdit, so the next submit becomes a
 * reset.
 */
package cn.solbenix.hk.activity.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.solbenix.hk.R;
import cn.solbenix.hk.bean.AnsEntity;
import cn.solbenix.hk.log.SmsCountdown;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.RequestCommands;
import cn.solbenix.hk.network.ResponseCommands;
import cn.solbenix.hk.network.ResultEntity;

class ForgetPwdResultReceiver extends HKResultReceiver {

    final ForgetPwdActivity activity;

    ForgetPwdResultReceiver(ForgetPwdActivity aty){
        activity=aty;
    }



    @Override
    public void onResult(Context context, Intent intent,
                         ResultEntity resultEntity) {

        // Replies with any other command are ignored.
        if (resultEntity.cmd.equals(ResponseCommands.answer)) {
            AnsEntity ans = (AnsEntity) resultEntity.paraEntity;
            if (ans.recmd.equals(RequestCommands.pwdReset)) {
                activity.onTimeout(activity.timeoutHandler);
                if (ans.status.equals("0")) {
                    // 重置密码成功，提示用户并退出页面
                    activity.showToast(ans.msg);
                    activity.finish();
                } else {
                    // 重置密码失败，提示用户
                    activity.showToast(ans.msg);
                }
            } else if (ans.recmd.equals(RequestCommands.reqCode)) {
                activity.onTimeout(activity.timeoutHandler);
                if (ans.status.equals("0")) {
                    // Only on success is the send-code button put into a 60-second countdown; the
                    // message is shown whatever the status.
                    SmsCountdown.getInstance().startCountdown(activity.sendCodeButton, 60);
                }
                activity.showToast(ans.msg);
            } else if (ans.recmd.equals(RequestCommands.yzmtj)) {
                activity.onTimeout(activity.timeoutHandler);
                if (ans.status.equals("0")) {
                    // 验证成功，提示用户重置密码
                    activity.confirmEdit.setVisibility(View.VISIBLE);
                    // resetMode and the stored mobile record that the code step is done; mobile is
                    // read before primaryEdit is refilled, because that field is reused for the
                    // new password.
                    activity.resetMode = true;
                    activity.mobile = activity.getTrimmedText(activity.primaryEdit);
                    activity.confirmEdit.setHint(activity.getStringById(R.string.username_forget_pwd_hint));
                    activity.primaryEdit.setHint(activity.getStringById(R.string.password_reset_hint));
                    // primaryEdit gets savedInput back, and both fields are switched to hidden
                    // password entry with their hints swapped.
                    activity.primaryEdit.setText(activity.savedInput);
                    activity.setPasswordVisible(false,
                            activity.primaryEdit);
                    activity.setPasswordVisible(false,
                            activity.confirmEdit);
                    activity.setDrawableLeft(activity.primaryEdit, R.drawable.login_password);
                    // The code row is hidden because no further code is needed in reset mode.
                    activity.codeLayout.setVisibility(View.GONE);
                    activity.submitButton.setText(activity
                            .getStringById(R.string.password_reset_button));
                } else {
                    activity.showToast(ans.msg);
                }
            }
        }

    }
}

/*
 * Submits a password change. It reads the three trimmed fields and checks them with FormValidator.
 * When every check passes, it starts a 10-second timer on the timeout handler and sends the
 * encrypted old and new passwords in a pwdUpdate request, whose reply UpdatePwdReceiver handles.
 */
package cn.solbenix.hk.activity;

import android.view.View;

import cn.solbenix.hk.R;
import cn.solbenix.hk.bean.UpdatePwdPara;
import cn.solbenix.hk.network.RequestCommands;
import cn.solbenix.hk.log.PasswordEncryptor;
import cn.solbenix.hk.log.FormValidator;

  class UpdatePwdClickListener
    implements View.OnClickListener
  {
    final UpdatePwdActivity activity;

    UpdatePwdClickListener(UpdatePwdActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
      String oldPwd = this.activity.getTrimmedText(this.activity.oldPwdEdit);
      String newPwd = this.activity.getTrimmedText(this.activity.newPwdEdit);
      String confirmPwd = this.activity.getTrimmedText(this.activity.confirmPwdEdit);
      // Each FormValidator call must return false for the request to go out, so false means the
      // field passed; evaluation stops at the first call that returns true.
      if ((!FormValidator.validatePassword(this.activity.context, this.activity.oldPwdEdit)) && (!FormValidator.validatePassword(this.activity.context, this.activity.newPwdEdit)) && (!FormValidator.validatePassword(this.activity.context, this.activity.confirmPwdEdit)) && (!FormValidator.checkEquals(this.activity.context, newPwd, confirmPwd, this.activity.getStringById(R.string.pwd_not_equal))))
      {
        UpdatePwdPara p = new UpdatePwdPara();
        // Both passwords are passed through PasswordEncryptor before being sent.
        p.newPwd = PasswordEncryptor.encrypt(newPwd);
        p.oldPwd = PasswordEncryptor.encrypt(oldPwd);
        // 10000 ms timer on the same handler that UpdatePwdReceiver passes to onTimeout when the
        // reply arrives.
        this.activity.startTimer(this.activity.timeoutHandler, 10000L);
        this.activity.sendRequest(RequestCommands.pwdUpdate, p, null);
      }
    }
  }

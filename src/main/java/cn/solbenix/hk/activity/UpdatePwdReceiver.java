/*
 * Handles the server's pwdUpdate acknowledgement: it calls onTimeout on the shared timeout
 * handler, forces a relogin when the status is "0", and shows the server's message.
 */
package cn.solbenix.hk.activity;

import android.content.Context;
import android.content.Intent;

import cn.solbenix.hk.bean.AnsEntity;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.ReconnectHelper;
import cn.solbenix.hk.network.RequestCommands;
import cn.solbenix.hk.network.ResultEntity;

  class UpdatePwdReceiver extends HKResultReceiver
  {
    final UpdatePwdActivity activity;

    UpdatePwdReceiver(UpdatePwdActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onResult(Context c, Intent i, ResultEntity entity)
    {
      AnsEntity ack = (AnsEntity)entity.paraEntity;
      // Acknowledgements for other commands pass through untouched.
      if (ack.recmd.equals(RequestCommands.pwdUpdate))
      {
        this.activity.onTimeout(this.activity.timeoutHandler);
        if (ack.status.equals("0"))
        {
          // Status "0" is the only value that triggers the relogin; the message toast still shows
          // after it.
          ReconnectHelper.forceRelogin(this.activity);
        }
        this.activity.showToast(ack.msg);
      }
    }
  }

/*
 * Handles the server's acknowledgement of a SOS update: it clears the save label, shows the server
 * message and asks the server again for the current watch's SOS list.
 */
package cn.solbenix.hk.activity;

import android.content.Context;
import android.content.Intent;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.bean.AnsEntity;
import cn.solbenix.hk.bean.ImeiPara;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.RequestCommands;
import cn.solbenix.hk.network.ResultEntity;

class SosUpdateReceiver extends HKResultReceiver {
    final SOSActivity activity;

    SosUpdateReceiver(SOSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Context c, Intent i, ResultEntity entity) {
        AnsEntity ack = (AnsEntity) entity.paraEntity;
        // Only sosUpdate acknowledgements are handled; others pass through with no effect.
        if (ack.recmd.equals(RequestCommands.sosUpdate)) {
            this.activity.setRightText("");
            this.activity.showToast(ack.msg);
            ImeiPara p = new ImeiPara();
            p.imei = HKApplication.getInstance().getCheckWatch().imei;
            // The query goes out whatever the acknowledgement's content, so the list is reloaded
            // from the server after every update.
            this.activity.sendRequest(RequestCommands.sosQuery, p, null);
        }
    }
}

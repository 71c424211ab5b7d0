/*
 * Handles the reply to a home-and-school save sent under the given command. It stops the timeout,
 * shows the server's message, and queries the settings again for the checked watch. It then clears
 * the save label.
 */
package cn.solbenix.hk.activity;

import android.content.Context;
import android.content.Intent;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.bean.AnsEntity;
import cn.solbenix.hk.bean.ImeiPara;
import cn.solbenix.hk.log.LogUtil;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.RequestCommands;
import cn.solbenix.hk.network.ResultEntity;

class HomeSchoolSaveReceiver extends HKResultReceiver
{
    final HomeAndSchoolActivity activity;

    HomeSchoolSaveReceiver(HomeAndSchoolActivity activity, String command) {
        super(command);
        this.activity = activity;
    }

    @Override
    public void onResult(Context context, Intent intent, ResultEntity result)
    {
        activity.onTimeout(activity.timeoutHandler);
        LogUtil.logInfo("设置家校守望数据成功");
        AnsEntity ans = (AnsEntity) result.paraEntity;
        activity.showToast(ans.msg);
        ImeiPara para = new ImeiPara();
        para.imei = HKApplication.getInstance().getCheckWatch().imei;
        activity.sendRequest(RequestCommands.jxInfoQuery, para, null);
        // An empty right text removes the save label until the switch changes again, which sets it
        // back.
        activity.setRightText("");
    }
}

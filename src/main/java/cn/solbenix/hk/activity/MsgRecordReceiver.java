/*
 * Handles the message-record reply. It stops the timeout, puts the returned logs into the
 * activity's list and refreshes it. It then stores the logs in the local database for this account
 * and watch.
 */
package cn.solbenix.hk.activity;

import android.content.Context;
import android.content.Intent;

import cn.solbenix.hk.bean.LogListeEntity;
import cn.solbenix.hk.log.LogUtil;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.ResultEntity;

import java.util.List;

class MsgRecordReceiver extends HKResultReceiver {
    final MsgRecordActivity activity;

    MsgRecordReceiver(MsgRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Context context, Intent intent, ResultEntity result)
    {
        activity.onTimeout(activity.timeoutHandler);
        LogUtil.logInfo("消息记录");
        LogListeEntity list = (LogListeEntity) result.paraEntity;
        List<LogListeEntity.WatchLog> logs = list.getLogs();
        // An empty reply leaves the list as it was, so earlier logs stay on screen; only a
        // non-empty reply replaces them.
        if (logs.size() > 0) activity.logs.clear();
        activity.logs.addAll(logs);
        activity.adapter.notifyDataSetChanged();
        // The reply replaces the stored logs of this account and watch.
        if (activity.watchLogDao.deleteWatchLogs(activity.accountId, activity.imei)) {
            // If the delete reports failure, the new logs are not stored.
            activity.watchLogDao.insertWatchLogs(activity.accountId, activity.imei, logs);
        }
    }
}

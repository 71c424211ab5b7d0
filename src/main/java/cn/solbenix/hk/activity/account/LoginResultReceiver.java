/*
 * Handles the login reply. It caches the LoginEntity as login_toyken, reports the sign-in to
 * MobclickAgent, syncs the stored watch list and the selected watch, then acts on the status.
 * Replies that arrive after the activity is stopped are dropped before the timeout is cancelled.
 */
package cn.solbenix.hk.activity.account;

import android.content.Context;
import android.content.Intent;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.bean.LoginEntity;
import cn.solbenix.hk.dao.DaoProvider;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.ResponseCommands;
import cn.solbenix.hk.network.ResultEntity;

import com.umeng.analytics.MobclickAgent;

class LoginResultReceiver extends HKResultReceiver {
    final LoginActivity activity;

    LoginResultReceiver(LoginActivity aty) {
        activity = aty;
    }

    @Override
    public void onResult(Context context, Intent intent,
                         final ResultEntity resultEntity) {
        if(activity.stopped){
            return;
        }
        activity.onTimeout(activity.timeoutHandler);
        if (resultEntity.cmd.equals(ResponseCommands.loginReply)) {
            LoginEntity entity = (LoginEntity) resultEntity.paraEntity;

            HKApplication.getInstance()
                    .putAttribute("login_toyken",entity);

            MobclickAgent.onProfileSignIn(resultEntity.userID);

 // 存储设备信息
            if (entity.watchs != null && entity.watchs.size() > 0) {
                // check_watch is reset first so a watch from an earlier session can't stay
                // selected; if no watch is flagged, the selection stays null.
                HKApplication.getInstance().putAttribute("check_watch", null);

                for (LoginEntity.Watch w : entity.watchs) {
                    if (w.isCheck != null && w.isCheck.equals("1")) {
                        HKApplication.getInstance().putAttribute("check_watch", w);
                    }
                }

                DaoProvider.getWatchDao().deleteWatches(entity.userID);
                DaoProvider.getWatchDao().insertWatches(entity.userID, entity.watchs);
            } else {
                // With no watches, the user's stored rows are cleared so the database matches the
                // reply.
                DaoProvider.getWatchDao().deleteWatches(entity.userID);
            }

            // 4100 leads to onLoginSuccess and 4101 to saveLoginState; any other status just shows
            // the server message. Watches are saved before this check, whatever the status.
            if(entity.status.equals("4100")){
                activity.onLoginSuccess(resultEntity);
            }else if(entity.status.equals("4101")){
                activity.saveLoginState(resultEntity);
            }else{
                activity.showToast(entity.msg);
            }
        }

    }
}

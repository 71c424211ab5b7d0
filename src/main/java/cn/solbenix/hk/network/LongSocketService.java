/*
 * Runs as a sticky background service that turns socket results passed to dispatchMessage into app
 * behavior. onCreate registers the auto-login receiver, installs a SocketIoHandler wrapping
 * ServiceMessageHandler on the shared LongSocketClient, and reconnects when not connected.
 * dispatchMessage chooses a handler by command: login replies, pushes, offline messages, host
 * switches, watch binding, fee changes and audio downloads. Handlers share state through
 * HKApplication attributes ("login", "login_toyken", "check_watch"), the watch DAO and
 * preferences. Several of them acknowledge offline messages by sending reOffLine with the offline
 * id and the checked watch's imei.
 */
package cn.solbenix.hk.network;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import cn.solbenix.hk.ActivityStack;
import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;
import cn.solbenix.hk.activity.ChangeAccountActivity;
import cn.solbenix.hk.activity.MainActivity;
import cn.solbenix.hk.activity.MsgRecordActivity;
import cn.solbenix.hk.activity.WatchMoneyActivity;
import cn.solbenix.hk.activity.account.BindActivity;
import cn.solbenix.hk.activity.account.LoginActivity;
import cn.solbenix.hk.bean.BDData;
import cn.solbenix.hk.bean.BdglInfoEntity;
import cn.solbenix.hk.bean.BdglQueryPara;
import cn.solbenix.hk.bean.HostEntity;
import cn.solbenix.hk.bean.ImeiPara;
import cn.solbenix.hk.bean.LoginEntity;
import cn.solbenix.hk.bean.MsgPush;
import cn.solbenix.hk.bean.OffLine;
import cn.solbenix.hk.bean.UpdFeeEntity;
import cn.solbenix.hk.bean.WearGlPara;
import cn.solbenix.hk.dao.DaoProvider;
import cn.solbenix.hk.log.BroadcastHelper;
import cn.solbenix.hk.log.JsonUtil;
import cn.solbenix.hk.log.LogUtil;
import cn.solbenix.hk.log.NotificationHelper;
import cn.solbenix.hk.log.PrefsUtil;
import cn.solbenix.hk.view.ToastUtil;
import cn.solbenix.hk.view.dialog.ConfirmDialog;
import cn.solbenix.hk.view.dialog.DialogHelper;

import com.umeng.analytics.MobclickAgent;

/**
 * Socket消息处理Service
 */
public class LongSocketService extends Service {
    /**
     * Created in onCreate around a ServiceMessageHandler that is given this service, then
     * installed on the socket client.
     */
    private SocketIoHandler    messageHandler;
    /**
     * The same singleton that the other methods reach through LongSocketClient.getInstance().
     */
    private LongSocketClient   socketManager;

    /**
     * 获取string中的值
     *
     * @param id resources值的id
     * @return 对应的字符串
     */
    private String getResString (int id) {
        return getResources().getString(id);
    }

    /**
     * 通知用户重新登录
     */
    private void notifyReLogin () {
        // Clearing "login" and the stored "AutoLogin" flag means AutoLoginReceiver will not log in
        // again on its own after a kick-out.
        HKApplication.getInstance().putAttribute("login", false);
        PrefsUtil.put(this, "AutoLogin", false);
        Activity topActivity = ActivityStack.getTopActivity();
        // The notification's tap target is the class of the activity currently on top of the
        // stack.
        Intent intent = new Intent(this, topActivity.getClass());
        DialogHelper.showReLoginDialog(ActivityStack.getTopActivity());
        // Each notification kind here has its own id: 501 audio download, 502 fee change, 503
        // re-login, 504 wearGl, 505 jcbd, 506 general message, 507 wear request, 508 friend
        // request.
        new NotificationHelper(getApplicationContext(), 503).show(intent, R.drawable.app_logo,
                getResString(R.string.nofi_has_new_msg), getResString(R.string.nofi_has_unlone), getResString(R.string.nofi_please_relogin));
    }

    /**
     * 需要弹窗
     * @param bdData
     * @param offLineId
     */
    private void showWearNotification (BdglInfoEntity bdData, String offLineId) {
        // The text is made of resource strings with the requester's userName and the wearName
        // placed between them; the same text goes to the dialog and the notification.
        String strContent = getResString(R.string.service_request_admin) + getResString(R.string.service_request_name) + bdData.userName +
                getResString(R.string.service_request_wear) + bdData.wearName;
        showToast(getResString(R.string.nofi_new_msg_wait));
        WearGlPara wearGlPara = new WearGlPara();
        wearGlPara.uwid = bdData.UWID;
        wearGlPara.gxid = bdData.UWID;
        Activity topActivity = ActivityStack.getTopActivity();
        Intent intent = new Intent(this, topActivity.getClass());
        // offLineId is null for online pushes and is passed through to the dialog unchanged.
        DialogHelper.showWearGlDialog(topActivity, wearGlPara, strContent, offLineId);
        new NotificationHelper(getApplicationContext(), 507).show(intent, R.drawable.app_logo,
                getResString(R.string.nofi_has_new_msg), getResString(R.string.nofi_new_msg_wait),
                strContent);
    }

    /**
     * 处理离线消息
     * @param result
     */
    private void handleOffline (ResultEntity result) {
        // result.paraEntity must be an OffLine. Its full command is parsed again into a ResultEntity that
        // reuses the outer voice list, then handled by sub-command. If parsing gives null, or the
        // sub-command is not listed below, nothing is done.
        OffLine offLine = (OffLine)result.paraEntity;
        // The inner command object is serialized back to JSON so that ResultEntity can parse it
        // the same way as a freshly received message.
        String fullCmdJson = JsonUtil.toJson(offLine.getFullcmd());
        ResultEntity offlineResult = ResultEntity.fromJsonAndVoices(fullCmdJson, result.voiceList);
        // 解析离线数据
        if (offlineResult != null) {
            // The branch is chosen by offLine.getSubcmd(), not by offlineResult.cmd; a sub-command
            // not matched here is ignored.
            if (offLine.getSubcmd().equals(ResponseCommands.bdglInfoReply)) {
                showWearNotification((BdglInfoEntity)offlineResult.paraEntity, offLine.getOfflineID());
            }else if (offLine.getSubcmd().equals(ResponseCommands.audioDownload)) {
                new Intent(this,MainActivity.class);
                // An audio download is rebroadcast and then acknowledged with reOffLine, using
                // this offline id and the checked watch's imei.
                BroadcastHelper.sendResultBroadcast(offlineResult.cmd,this,offlineResult);
                ImeiPara imeiPara = new ImeiPara();
                imeiPara.offlineID = offLine.getOfflineID();
                imeiPara.imei = HKApplication.getInstance().getCheckWatch().imei;
                LongSocketClient.getInstance().send(RequestCommands.reOffLine, imeiPara, null);
                // 消息推送
            }else if (offLine.getSubcmd().equals(ResponseCommands.messagePush)) {
                // Message pushes and watch binding get the offline id so that they can send the
                // acknowledgement themselves.
                handleMsgPush(offlineResult, offLine.getOfflineID());
                // 绑定手表
            }else if (offLine.getSubcmd().equals(ResponseCommands.jcbdReply)) {
                handleWatchBind(offlineResult, offLine.getOfflineID());
                // 服务器转移
            }else if (offLine.getSubcmd().equals(ResponseCommands.rootSet)) {
                switchHost(offlineResult, offLine.getOfflineID());
                // 金额变更
            }else if (offLine.getSubcmd().equals(ResponseCommands.updateFee)) {
                // A fee change takes the same steps as the online updateFee branch in
                // dispatchMessage, followed by a reOffLine acknowledgement.
                Intent intent = new Intent(this, WatchMoneyActivity.class);
                UpdFeeEntity feeData = (UpdFeeEntity)offlineResult.paraEntity;
                String smsTxt = feeData.getSmsTxt();
                new NotificationHelper(getApplicationContext(), 502).show(intent,
                        R.drawable.app_logo, getResString(R.string.nofi_select_msg), getResString(R.string.nofi_select_msg_content), smsTxt);
                BroadcastHelper.sendResultBroadcast(offlineResult.cmd, this, offlineResult);
                ImeiPara imeiPara = new ImeiPara();
                imeiPara.offlineID = offLine.getOfflineID();
                imeiPara.imei = HKApplication.getInstance().getCheckWatch().imei;
                LongSocketClient.getInstance().send(RequestCommands.reOffLine, imeiPara, null);
            }
        }
    }

    /**
     * 分发消息请求和消息推送的
     *
     * @param result     消息返回结果
     * @param activeShow 是否以通知提示
     */
    void dispatchMessage (ResultEntity result, Boolean activeShow) {
        // 已注册自动登录时收到登录回复
        if (ReconnectHelper.isLinkReceiverRegistered() && result.cmd.equals(ResponseCommands.loginReply)) {
            handleLogin(result);
            // 消息推送
        } else if (result.cmd.equals(ResponseCommands.messagePush)) {
            handleMsgPush(result, null);
        } else if (result.cmd.equals(ResponseCommands.bdglInfoReply)) {
            showWearNotification((BdglInfoEntity)result.paraEntity, null);
            // 踢人
        } else if (result.cmd.equals(ResponseCommands.kickOut)) {
            // Unregistering first stops later loginReply results from reaching handleLogin, and
            // notifyReLogin then turns off the stored auto-login.
            ReconnectHelper.unregisterLinkReceiver(getApplicationContext());
            notifyReLogin();
            // 离线消息
        }else if(result.cmd.equals(ResponseCommands.offLine)){
            handleOffline(result);
            // 服务器转移
        } else if (result.cmd.equals(ResponseCommands.rootSet)) {
            switchHost(result, null);
            // 绑定手表
        }else if (result.cmd.equals(ResponseCommands.jcbdReply)) {
            handleWatchBind(result, null);
            //金额变更
        }else if (result.cmd.equals(ResponseCommands.updateFee)) {
            // Fee changes are handled whatever activeShow is: notification 502 opens
            // WatchMoneyActivity with the SMS text, then the result is rebroadcast.
            Intent intent = new Intent(this, WatchMoneyActivity.class);
            UpdFeeEntity feeData = (UpdFeeEntity)result.paraEntity;
            String smsTxt = feeData.getSmsTxt();
            new NotificationHelper(getApplicationContext(), 502).show(intent,
                    R.drawable.app_logo, getResString(R.string.nofi_select_msg), getResString(R.string.nofi_select_msg_content), smsTxt);
            BroadcastHelper.sendResultBroadcast(result.cmd, this, result);
            // 一般消息
        }else if (!activeShow) {
            BroadcastHelper.sendResultBroadcast(result.cmd, this, result);
            // 录音文件下载
        } else if (activeShow && result.cmd.equals(ResponseCommands.audioDownload)) {
            Intent intent = new Intent(this, MainActivity.class);
            // The "mainToFrag" attribute is set to 2 before the notification that opens
            // MainActivity is shown.
            HKApplication.getInstance().putAttribute("mainToFrag", 2);
            new NotificationHelper(getApplicationContext(), 501).show(intent, R.drawable.app_logo,
                    getResString(R.string.nofi_money_phone_msg), getResString(R.string.nofi_money_voice_msg_content), getResString(R.string.nofi_money_phone_msg_click));
            BroadcastHelper.sendResultBroadcast(result.cmd, this, result);
        }
    }

    /**
     * 切换服务器
     *
     * @param result    切换服务器回复
     * @param offlineId 离线消息ID
     */
    private void switchHost (ResultEntity result, String offlineId) {
        LogUtil.logInfo("收到切换服务器的推送");
        HostEntity hostEntity = (HostEntity)result.paraEntity;
        String[] address = hostEntity.getUrl().split(":");
        String[] backupAddress = hostEntity.getUrlBak().split(":");
        // The primary address is kept under "host"/"post" and the backup under "host_1"/"post_1".
        PrefsUtil.put(getApplication(), "host", address[0]);
        PrefsUtil.put(getApplication(), "host_1", backupAddress[0]);
        PrefsUtil.put(getApplication(), "post", Integer.valueOf(address[1]));
        PrefsUtil.put(getApplication(), "post_1", Integer.valueOf(backupAddress[1]));
        // The session is marked logged out and the reconnect starts only after all four
        // preferences have been written.
        HKApplication.getInstance().putAttribute("login", false);
        LongSocketClient.getInstance().reconnect();
    }

    /**
     * 处理登录
     *
     * @param result
     */
    private void handleLogin (ResultEntity result) {
        LoginEntity loginEntity = (LoginEntity)result.paraEntity;
        // 异常代码
        if (loginEntity.status.equals("4110")) {
            showToast(getResString(R.string.service_auto_login_fail));
            HKApplication.getInstance().logout();
            ActivityStack.finishAll();
            PrefsUtil.put(this, "AutoLogin", false);
            Intent intent = new Intent(this, LoginActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a Service
            // context, not from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            //登录帐号给友盟
            MobclickAgent.onProfileSignIn(result.userID);
            // 手表重置
            if (loginEntity.watchs != null && loginEntity.watchs.size() > 0) {
                // check_watch is cleared first, and the loop keeps the last watch whose isCheck is
                // "1". With watches A("1") and B("1"), B is kept. When no watch has isCheck "1",
                // the attribute stays null.
                HKApplication.getInstance().putAttribute("check_watch", null);
                for (LoginEntity.Watch watch : loginEntity.watchs) {
                    if (watch.isCheck != null && watch.isCheck.equals("1")) {
                        HKApplication.getInstance().putAttribute("check_watch", watch);
                    }
                }
                // The stored watches are replaced by deleting and then inserting under the account
                // id from HKApplication. The empty-list branch deletes by result.userID.
                DaoProvider.getWatchDao().deleteWatches(HKApplication.getInstance().getAccountId());
                DaoProvider.getWatchDao().insertWatches(HKApplication.getInstance().getAccountId(), loginEntity.watchs);
            } else {
                DaoProvider.getWatchDao().deleteWatches(result.userID);
            }
            // The login entity and user id are stored before the success broadcast, and the
            // "login" flag is set after it.
            HKApplication.getInstance().putAttribute("login_toyken", loginEntity);
            HKApplication.getInstance().putAttribute("sp_acc_id", result.userID);
            PrefsUtil.put(this, "sp_acc_id", result.userID);
            HKApplication.getInstance().putAttribute("login_toyken", loginEntity);
            BroadcastHelper.sendLoginSuccessBroadcast(this);
            HKApplication.getInstance().putAttribute("login", true);
            ToastUtil.show(getApplicationContext(), getResString(R.string.tip_login_suc), 2000);
            // 读取离线消息
            if (HKApplication.getInstance().getCheckWatch() != null) {
                if (ActivityStack.getTopActivity() != null && ActivityStack.getTopActivity().getClass() != null &&
                        ActivityStack.getTopActivity().getClass().equals(MainActivity.class)) {
                    ImeiPara imeiPara = new ImeiPara();
                    imeiPara.offlineID = "";
                    imeiPara.imei = HKApplication.getInstance().getCheckWatch().imei;
                    LongSocketClient.getInstance().send(RequestCommands.reOffLine, imeiPara, null);
                } else {
                    Activity activity = ActivityStack.getMainActivity();
                    if (activity != null) {
                        ((MainActivity)activity).setRefreshOnResume(true);
                    }
                }
            }
        }
    }

    /**
     * 处理手表绑定
     * @param result     回复
     * @param offlineId  离线消息ID(为null时为在线推送)
     */
    private void handleWatchBind (ResultEntity result, String offlineId) {
        BDData bindData = (BDData)result.paraEntity;
        // Depends on an earlier login having stored "login_toyken"; the cached watch list is
        // replaced by the pushed one.
        LoginEntity loginEntity = (LoginEntity)HKApplication.getInstance().getAttribute("login_toyken");
        loginEntity.watchs = bindData.watchs;
        // 回复离线消息
        if (offlineId != null) {
            ImeiPara imeiPara = new ImeiPara();
            imeiPara.offlineID = offlineId;
            imeiPara.imei = HKApplication.getInstance().getCheckWatch().imei;
            LongSocketClient.getInstance().send(RequestCommands.reOffLine, imeiPara, null);
        }
        // Stored watches and check_watch are reset in both branches; only the bind branch fills
        // them again.
        DaoProvider.getWatchDao().deleteWatches(HKApplication.getInstance().getAccountId());
        HKApplication.getInstance().putAttribute("check_watch", null);
        // 解绑(没有手表)
        if (bindData.watchs == null || bindData.watchs.size() == 0) {
            ActivityStack.finishAllExceptMain();
            Intent intent = new Intent(this, BindActivity.class);
            intent.putExtra("isBack", true);
            intent.putExtra("tipsText", bindData.msg);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // 绑手表
        } else {
            // 重置用户的手表信息
            if (loginEntity.watchs != null && loginEntity.watchs.size() > 0) {
                for (LoginEntity.Watch watch : loginEntity.watchs) {
                    if (watch.isCheck != null && watch.isCheck.equals("1")) {
                        HKApplication.getInstance().putAttribute("check_watch", watch);
                    }
                }
                DaoProvider.getWatchDao().insertWatches(HKApplication.getInstance().getAccountId(), loginEntity.watchs);
                // Other screens are told of the new watch list through the action
                // ServerConfig.domainName + ":broadcast_updatewatch".
                BroadcastHelper.sendBroadcastAction(ServerConfig.domainName + ":broadcast_updatewatch",this);
            }
            ActivityStack.finishAllExceptMain();
            Intent intent = new Intent(this, ChangeAccountActivity.class);
            intent.putExtra("tipsText", bindData.msg);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_ACTIVITY_SINGLE_TOP lets an existing ChangeAccountActivity at the top of the
            // task be reused instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    /**
     * 处理消息推送
     *
     * @param result    返回结果
     * @param offlineId 离线消息ID(为null,在线消息)
     */
    private void handleMsgPush (ResultEntity result, String offlineId) {
        MsgPush msgPush = (MsgPush)result.paraEntity;

        // Branches on msgPush.tag; a tag not listed here is ignored.
        if (msgPush.tag.equals("wearGl")) {
            // extData is serialized back to JSON and parsed as BDData to get the watch list and
            // status.
            String extData = JsonUtil.toJson(msgPush.extData);
            BDData bindData = (BDData)JsonUtil.fromJson(extData, BDData.class);
            LoginEntity loginEntity = (LoginEntity)HKApplication.getInstance().getAttribute("login_toyken");
            loginEntity.watchs = bindData.watchs;
            HKApplication.getInstance().putAttribute("check_watch", null);
            // Unlike handleWatchBind, the stored watches are replaced only when the list is
            // non-empty. An empty list leaves the DAO unchanged while check_watch stays null.
            if (bindData.watchs != null && bindData.watchs.size() > 0) {
                for (LoginEntity.Watch watch : bindData.watchs) {
                    if (watch.isCheck != null && watch.isCheck.equals("1")) {
                        HKApplication.getInstance().putAttribute("check_watch", watch);
                    }
                }
                DaoProvider.getWatchDao().deleteWatches(HKApplication.getInstance().getAccountId());
                DaoProvider.getWatchDao().insertWatches(HKApplication.getInstance().getAccountId(), bindData.watchs);
            }
            String contentTitle = "";
            String tickerTitle = "";
            // Status "5200" chooses one pair of dialog texts, and every other status chooses the
            // other pair.
            if (bindData.status.equals("5200")) {
                tickerTitle = getResString(R.string.service_bind_other_watch);
                contentTitle = getResString(R.string.tip_know_tips);

            } else {
                tickerTitle = getResString(R.string.service_rebind_watch);
                contentTitle = getResString(R.string.tip_cancel);
            }
            Activity topActivity = ActivityStack.getTopActivity();
            Intent intent = new Intent(this, topActivity.getClass());
            // The offline id is handed to the dialog; this branch sends no reOffLine itself.
            DialogHelper.showMessageDialog(topActivity, 504, contentTitle,
                    tickerTitle, msgPush.msg,offlineId);
            new NotificationHelper(getApplicationContext(), 504).show(intent, R.drawable.app_logo,
                    getResString(R.string.nofi_new_msg), getResString(R.string.nofi_new_valide_msg),
                    msgPush.msg);
        } else if (msgPush.tag.equals("bdglqq")) {
            BdglQueryPara para = new BdglQueryPara();
            // extData is cast to String and used as the uwid of a bdglQuery request.
            para.uwid = (String)msgPush.extData;
            LongSocketClient.getInstance().send(RequestCommands.bdglQuery, para, null);
            // 交友申请
        } else if (msgPush.tag.equals("makeFriend")) {
            Activity topActivity = ActivityStack.getTopActivity();
            Intent intent = new Intent(this, topActivity.getClass());
            DialogHelper.showMakeFriendDialog(topActivity, result,offlineId);
            new NotificationHelper(getApplicationContext(), 508).show(intent, R.drawable.app_logo,
                    getResString(R.string.nofi_new_msg), getResString(R.string.nofi_new_friend_msg),
                    msgPush.msg);
        } else if (msgPush.tag.equals("jcbd")) {
            // The notification is given an empty Intent as its target.
            Intent intent = new Intent();
            new NotificationHelper(getApplicationContext(), 505).show(intent, R.drawable.app_logo,
                    getResString(R.string.nofi_new_msg), getResString(R.string.nofi_new_manage_msg), msgPush.msg);
            LoginEntity loginEntity = (LoginEntity)HKApplication.getInstance().getAttribute("login_toyken");
            // Only the first watch whose imei equals result.imei is marked admin. The change is
            // made to the cached login entity and is not written to the watch DAO.
            for (LoginEntity.Watch watch : loginEntity.watchs) {
                if (watch.imei.equals(result.imei)) {
                    watch.isAdmin = "1";
                    break;
                }
            }
            // 回复离线消息
            if (offlineId != null) {
                ImeiPara imeiPara = new ImeiPara();
                imeiPara.offlineID = offlineId;
                imeiPara.imei = HKApplication.getInstance().getCheckWatch().imei;
                LongSocketClient.getInstance().send(RequestCommands.reOffLine, imeiPara, null);
            }
        }else if (msgPush.tag.equals("BH") || msgPush.tag.equals("event") || msgPush.tag.equals("mfOK")) {
            Intent intent = new Intent(this,MsgRecordActivity.class);
            Activity topActivity = ActivityStack.getTopActivity();
            // The confirm dialog appears only for a non-empty message, while the notification is
            // shown either way. The dialog cannot be dismissed by touching outside it or pressing
            // back.
            if (!TextUtils.isEmpty(msgPush.msg)) {
                ConfirmDialog confirmDialog = new ConfirmDialog(topActivity);
                confirmDialog.setMessage(msgPush.msg)
                        .setPositiveButton(getResString(R.string.tip_confirm), new ServiceDialogListener(this));
                confirmDialog.setSingleButton();
                confirmDialog.setTouchOutsideCancelable(false);
                confirmDialog.setBackCancelable(false);
                DialogHelper.showDialog(confirmDialog);
            }
            new NotificationHelper(getApplicationContext(), 506).show(intent, R.drawable.app_logo,
                    getResString(R.string.nofi_new_msg), getResString(R.string.nofi_new_msg_nofi), msgPush.msg);
            // 回复离线消息
            if (offlineId != null) {
                ImeiPara imeiPara = new ImeiPara();
                imeiPara.offlineID = offlineId;
                imeiPara.imei = HKApplication.getInstance().getCheckWatch().imei;
                LongSocketClient.getInstance().send(RequestCommands.reOffLine, imeiPara, null);
            }
        }
    }

    /**
     * 显示Toast提示
     *
     * @param text 提示文字
     */
    public void showToast (String text) {
        ToastUtil.show(this, text, 2000);
    }

    @Override
    public IBinder onBind (Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public void onCreate () {
        super.onCreate();
        // 注册自动登录广播
        ReconnectHelper.registerLinkReceiver(getApplicationContext());


        // 获取长连接管理器
        socketManager = LongSocketClient.getInstance();
        // The handler is installed before any reconnect, so results of the new connection go
        // through ServiceMessageHandler.
        messageHandler = new SocketIoHandler(new ServiceMessageHandler(this));
        socketManager.setHandler(messageHandler);

        if (!socketManager.getConnected()) {
            // Only reconnects when the shared client reports no connection; an existing connection
            // is kept.
            socketManager.reconnect();
        }
        DialogHelper.initDialogs(getApplicationContext());

    }

    @Override
    public void onDestroy () {
        super.onDestroy();
        // Unregistering also clears the registered flag that gates loginReply handling in
        // dispatchMessage.
        ReconnectHelper.unregisterLinkReceiver(getApplicationContext());
    }

    @Override
    public int onStartCommand (Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, and onCreate
        // then registers again and reconnects.
        return Service.START_STICKY;
    }
}

/*
 * Keeps one static AutoLoginReceiver and a flag saying whether it is registered for the
 * link-success broadcast. LongSocketService checks that flag before handling login replies.
 * forceRelogin clears the session and saved credentials, unregisters the receiver, reconnects and
 * opens the login screen.
 */
package cn.solbenix.hk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.solbenix.hk.ActivityStack;
import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.activity.account.LoginActivity;
import cn.solbenix.hk.log.BroadcastHelper;
import cn.solbenix.hk.log.LogUtil;
import cn.solbenix.hk.log.PrefsUtil;

/**
 * 重连助手
 */
public class ReconnectHelper {
    private static BroadcastReceiver linkReceiver = new AutoLoginReceiver();

    /**
     * Set to true after registering and to false before unregistering.
     */
    private static Boolean           linkRegistered = false;

    /**
     * 是否已注册自动登录
     *
     * @return 结果
     */
    public static Boolean isLinkReceiverRegistered () {
        return linkRegistered;
    }

    /**
     * 销毁长连接注册的自动登录
     */
    public static void unregisterLinkReceiver (Context context) {
        try {
            LogUtil.logInfoWithTag("自动重连", "unLinkBroadcast卸载");
            // The flag is cleared before unregistering, so it reads false even if unregistering
            // throws; exceptions are logged and swallowed.
            linkRegistered = false;
            if (linkReceiver != null) {
                BroadcastHelper.unregisterReceiver(context,linkReceiver);
            }
        } catch (Exception e) {
            LogUtil.logInfoByClass(ReconnectHelper.class, e.getMessage());
        }
    }

    /**
     * 注册长连接成功后的自动登录
     */
    public static void registerLinkReceiver (Context context) {
        BroadcastHelper.registerSingleReceiver(context, MessageKeys.linkSuccess,
                1500, linkReceiver);
        // The flag is set only after registerSingleReceiver returns, so an exception there leaves
        // it unchanged.
        linkRegistered = true;
        LogUtil.logInfoWithTag("自动重连", "LinkBroadcast注册");
    }

    /**
     * 强制登录(清除当前账户、断开连接重连,跳转到登录页)
     *
     * @param context
     */
    public static void forceRelogin (Context context) {
        ActivityStack.finishAll();
        HKApplication.getInstance().logout();
        // Clearing "sp_pass" and "AutoLogin" keeps AutoLoginReceiver from logging in again with
        // the old credentials.
        PrefsUtil.put(context, "sp_pass", "");
        PrefsUtil.put(context, "AutoLogin", false);
        // Unregistering happens before the reconnect so that a loginReply no longer reaches
        // handleLogin.
        unregisterLinkReceiver(context.getApplicationContext());
        LongSocketClient.getInstance().reconnect();
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }
}

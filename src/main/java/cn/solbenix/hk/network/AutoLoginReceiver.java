/*
 * Tries an automatic login over the long socket connection when a broadcast arrives. If the
 * application already reports a login, it only logs. It also only logs when the stored "AutoLogin"
 * preference is false. If the socket is down, it asks the client to reconnect instead of logging
 * in. Otherwise it builds a LoginPara from the saved password, the account id, and device and
 * package data, and sends it as a login command. ReconnectHelper holds the single instance and
 * registers it for the link-success broadcast.
 */
package cn.solbenix.hk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.bean.LoginPara;
import cn.solbenix.hk.log.PasswordEncryptor;
import cn.solbenix.hk.log.LogUtil;
import cn.solbenix.hk.log.MacAddressReader;
import cn.solbenix.hk.log.NetworkUtil;
import cn.solbenix.hk.log.PrefsUtil;

/**
 * 自动登录广播
 */
final class AutoLoginReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 如果当前已经登录
        if (HKApplication.getInstance().isLogin()) {
            LogUtil.logError("AutoLoginUtil->已经登录");
        } else {
            // The preference is read with a false default, so a missing key counts as auto-login
            // disabled.
            Boolean autoLogin = (Boolean) PrefsUtil.get(context, "AutoLogin",
                    false);
            // The connection state is read before branching, but a reconnect is requested only
            // when auto-login is enabled, so a disabled preference never starts one.
            Boolean connected = LongSocketClient.getInstance().getConnected();
            // 不可以自动登录
            if (!autoLogin) {
                LogUtil.logError("AutoLoginUtil->不能自动登录");
                // 与服务器断开
            } else if (!connected) {
                LogUtil.logError("AutoLoginUtil->未与服务器链接");
                // No login is sent in this branch; this call only starts the reconnect.
                LongSocketClient.getInstance().reconnect();
                // 通过自动登录
            } else {
                LogUtil.logInfoWithTag("AutoLoginUtil", "regLinkBroadcast->自动登录ing...");
                // 调用登录接口
                try {
                    // 读取密码
                    String pass = (String) PrefsUtil.get(context,
                            "sp_pass", "");
                    // The same account id fills coopID and is passed as the user id to
                    // sendWithTimestamp.
                    String accountId = HKApplication.getInstance()
                            .getAccountId();
                    // Flag 0 asks only for basic package info, which is enough for versionName and
                    // versionCode. If the package is not found, the exception is printed and no
                    // login is sent.
                    PackageInfo packageInfo = context.getPackageManager()
                            .getPackageInfo(context.getPackageName(),
                                    0);
                    LoginPara loginPara = new LoginPara();
                    loginPara.coopID = accountId;
                    loginPara.lang = NetworkUtil.getLanguage(context);
                    loginPara.os = "Android" + Build.VERSION.RELEASE;
                    loginPara.pVer = Build.MODEL;
                    loginPara.sVer = packageInfo.versionName;
                    loginPara.setVer = String.valueOf(packageInfo.versionCode);
                    // The stored password is encrypted before sending; when none was saved, the
                    // empty-string default is what gets encrypted.
                    loginPara.pwd = PasswordEncryptor.encrypt(pass);
                    loginPara.mac = MacAddressReader
                            .getWlanMacAddress();
                    // The reply is handled by the loginReply branch of
                    // LongSocketService.dispatchMessage, which acts only while this receiver is
                    // registered.
                    LongSocketClient.getInstance().sendWithTimestamp(
                            RequestCommands.login, accountId, loginPara,
                            null);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

/*
 * On a broadcast, reads the account and password from the login form. If a login was requested and
 * both are non-empty, it builds a LoginPara with device, language and app-version details and
 * sends the login command. loginRequested is cleared after sending, so further broadcasts send
 * nothing until the activity sets it again.
 */
package cn.solbenix.hk.activity.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import cn.solbenix.hk.bean.LoginPara;
import cn.solbenix.hk.log.PasswordEncryptor;
import cn.solbenix.hk.log.LogUtil;
import cn.solbenix.hk.log.MacAddressReader;
import cn.solbenix.hk.log.NetworkUtil;
import cn.solbenix.hk.network.RequestCommands;

class LoginAutoReceiver extends BroadcastReceiver {
    final LoginActivity activity;

    LoginAutoReceiver(LoginActivity aty) {
        activity = aty;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // The fields are refreshed from the form on every broadcast, even when no login is
        // requested.
        activity.account = activity.getTrimmedText(activity.phoneEdit);
        activity.password = activity.getTrimmedText(activity.passwordEdit);
        LogUtil.logDebug("登录ing...");
        if (activity.loginRequested) {
            PackageInfo info = null;
            try {
                if (!TextUtils.isEmpty(activity.account) && !TextUtils.isEmpty(activity.password)) {
                    info = (activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0));
                    LoginPara para = new LoginPara();
                    para.coopID = activity.account;
                    para.lang = NetworkUtil.getLanguage(activity);
                    para.os = "Android" + Build.VERSION.RELEASE;
                    para.pVer = Build.MODEL;
                    // versionName and versionCode come from this package's PackageInfo; if the
                    // lookup throws NameNotFoundException, nothing is sent and loginRequested
                    // stays true.
                    para.sVer = info.versionName;
                    para.setVer = String.valueOf(info.versionCode);
                    // The password is passed through PasswordEncryptor before it is put in the request.
                    para.pwd = PasswordEncryptor.encrypt(activity.password);
                    para.mac = MacAddressReader.getWlanMacAddress();
                    activity.sendUploadList(RequestCommands.login,
                            activity.getTrimmedText(activity.phoneEdit), para,
                            null);
                    // Clearing the flag only after sending means an empty field leaves the request
                    // pending for the next broadcast.
                    activity.loginRequested = false;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        }
    }
}

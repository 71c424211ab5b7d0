/*
 * Wraps LocalBroadcastManager so broadcasts stay inside the app process. Most methods build the
 * action as ServerConfig.domainName + ":" + action on both sides, so a receiver registered through
 * registerPrefixedReceiver hears sendPrefixedBroadcast and sendResultBroadcast for the same short
 * action. registerReceiverForActions, registerSingleReceiver and sendBroadcastAction use the
 * action string unchanged. Result data does not ride in the intent: sendResultBroadcast stores it
 * in the HKApplication cache under the full prefixed action, and the receiver has to read it from
 * there.
 */
package cn.solbenix.hk.log;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.network.MessageKeys;
import cn.solbenix.hk.network.ResultEntity;
import cn.solbenix.hk.network.ServerConfig;

import java.util.List;

public class BroadcastHelper {
    private static Class<?> TAG = BroadcastHelper.class;

    public static void sendLoginSuccessBroadcast(Context context) {
        // Goes through the prefixing path, so listeners must register MessageKeys.loginSuccess
        // with registerPrefixedReceiver.
        sendPrefixedBroadcast( MessageKeys.loginSuccess, context);

    }


    public static void unregisterReceiver(Context context, BroadcastReceiver broadcastReceiver) {
        LogUtil.logInfoByClass(TAG, "卸载广播：" + broadcastReceiver.getClass());
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
    }

    public static void registerPrefixedReceiver(Context context, String action, BroadcastReceiver baseReceiver) {
        registerPrefixedReceiver(context, action, null, baseReceiver);
    }

    /**
     * Any non-null priority sets the filter priority to Integer.MAX_VALUE, and the value passed in
     * is not used; null leaves the default priority.
     */
    public static void registerPrefixedReceiver(Context context, String action, Integer priority, BroadcastReceiver baseReceiver) {
        LogUtil.logInfoByClass(TAG, "注册广播：" +ServerConfig.domainName + ":" + action);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ServerConfig.domainName + ":" + action);
        if (priority != null) {
            intentFilter.setPriority(Integer.MAX_VALUE);
        }
        try {
            // Unregistering first means a second call with the same receiver swaps its filter
            // rather than adding another registration; any exception from this step is only
            // logged.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(baseReceiver);
        } catch (Exception ex) {
            LogUtil.logInfo("regBoastcasts" + ex.getMessage());
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(baseReceiver, intentFilter);
    }

    /**
     * Actions are registered as given, without the domain prefix, and the receiver is not
     * unregistered first; an empty list gives a filter that matches no action.
     */
    public static void registerReceiverForActions(Context context, List<String> actions, BroadcastReceiver baseReceiver) {
        LogUtil.logInfoByClass(TAG, "注册广播：" + actions);
        IntentFilter intentFilter = new IntentFilter();
        for (String action : actions) {
            intentFilter.addAction(action);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(baseReceiver, intentFilter);
    }

    public static void sendResultBroadcast(String action, Context context, ResultEntity response) {
        LogUtil.logInfoByClass(TAG, "发送广播：" +ServerConfig.domainName + ":" + action);
        Intent intent = new Intent(ServerConfig.domainName + ":" + action);
        // With a null response nothing is cached and no broadcast is sent; otherwise the cache
        // entry is written before sending, so a receiver can read it as soon as it runs.
        if (response != null) {
            HKApplication.getInstance().putCache(ServerConfig.domainName + ":" + action, response);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    public static void registerSingleReceiver(Context context, String action, Integer priority, BroadcastReceiver baseReceiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(action);
        if (priority != null) {
            intentFilter.setPriority(Integer.MAX_VALUE);
        }
        // The earlier registration, if any, is removed first, and a failure there is
        // only logged.
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(baseReceiver);
            LogUtil.logDebug("Sing卸载广播：" + action);
        } catch (Exception ex) {
            LogUtil.logInfoWithTag("  Singe广播异常", ex.getMessage());
        }
        LogUtil.logDebug(" Sing注册广播：" + action);
        LocalBroadcastManager.getInstance(context).registerReceiver(baseReceiver, intentFilter);
    }

    public static void sendPrefixedBroadcast(String action, Context context) {
        LogUtil.logInfoByClass(TAG, "发送广播：" +ServerConfig.domainName + ":" + action);
        Intent intent = new Intent(ServerConfig.domainName + ":" + action);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Sends the action exactly as given, which matches receivers from registerSingleReceiver or
     * registerReceiverForActions.
     */
    public static void sendBroadcastAction(String action, Context context) {
        LogUtil.logInfoByClass(TAG, "发送广播：" + action);
        Intent intent = new Intent(action);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }
}

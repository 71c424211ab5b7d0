/*
 * Logcat wrappers that all share the logEnabled switch; every method writes nothing when it is
 * false.
 */
package cn.solbenix.hk.log;

import android.content.Context;
import android.util.Log;

public class LogUtil {
    public static boolean logEnabled = true;

    public static void init(Context context) {
        // Logging stays on until init runs, then follows whatever NetworkUtil.isNetworkAvailable
        // reports at that moment; it is not re-evaluated later.
        logEnabled = NetworkUtil.isNetworkAvailable(context);
    }

    public static void logInfoByClass(Class<?> clazz, String message) {

        if (logEnabled) {
            Log.i(clazz.getName(), message);
        }
    }

    /**
     * The untagged variants use a fixed tag, while logInfoByClass tags by the class's full name.
     */
    public static void logInfo(String message) {
        if (logEnabled) {
            Log.i("example.app.www", message);
        }
    }

    public static void logInfoWithTag(String tag, String message) {

        if (logEnabled) {
            Log.i(tag, message);
        }
    }

    public static void logDebug(String message) {
        if (logEnabled) {
            Log.d("example.app.www", message);
        }
    }

    public static void logError(String message) {
        if (logEnabled) {
            Log.e("example.app.www", message);
        }
    }
}

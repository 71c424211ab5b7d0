/*
 * Shared storage paths and user-facing network message strings; the paths are built once, when the
 * class loads, from the external storage root.
 */
package cn.solbenix.hk.log;

import android.os.Environment;

public class AppConstants {
    public static boolean enabled = true;

    public static String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();

    public static String recordDir = storageRoot + "/byt_hk/record";

    /**
     * Ends with a slash, unlike recordDir, so a file name can be appended directly.
     */
    public static final String resultDir = storageRoot + "/byt_hk/Result/";

    public static String noNetworkMessage = "没有网络，请检查您的网络设置或者服务器设置";

    public static String timeoutMessage = "连接超时，请重试";

    public static String networkErrorMessage = "网络异常";

    public static String requestFailedMessage = "失败，请重试";
}

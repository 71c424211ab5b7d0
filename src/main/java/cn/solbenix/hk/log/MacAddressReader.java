/*
 * Reads the wlan0 interface address by running cat on its sysfs file in a child process and
 * returning the first output line, trimmed.
 */
package cn.solbenix.hk.log;

import android.view.View;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

public class MacAddressReader {
    public static final View.OnTouchListener touchListener = new TouchListener();

    public static String getWlanMacAddress() {
        String macSerial = null;
        String str = "";
        try {
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            // Stops at the first non-null line; with no output, or on an IOException, the method
            // returns null.
            while (str != null) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格
                    break;
                }
            }
            input.close();
            // Destroying the process after reading releases it even if cat has not exited.
            pp.destroy();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return macSerial;
    }
}

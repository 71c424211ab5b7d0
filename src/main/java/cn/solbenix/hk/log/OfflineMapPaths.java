/*
 * Returns the amapsdk/offlineMap directory on external storage as a path ending in a slash,
 * creating each level if missing, or an empty string when storage is not mounted.
 */
package cn.solbenix.hk.log;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class OfflineMapPaths {
    public static String getOfflineMapPath(Context context) {
        String offLineMapPath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File externalDirectory = Environment.getExternalStorageDirectory();
            externalDirectory = new File(externalDirectory, "amapsdk");
            // The path is returned whether or not mkdir succeeds.
            if (!externalDirectory.exists()) {
                externalDirectory.mkdir();
            }
            File offlineMapDir = new File(externalDirectory, "offlineMap");
            if (!offlineMapDir.exists()) {
                offlineMapDir.mkdir();
            }
            offLineMapPath = offlineMapDir.toString() + "/";

        } else {
            offLineMapPath = "";
        }
        return offLineMapPath;
    }
}

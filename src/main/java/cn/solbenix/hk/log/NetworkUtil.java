/*
 * Small platform helpers: active-network checks through ConnectivityManager, the default locale's
 * language, and launching a share chooser. Both network checks go through getActiveInfo, which
 * yields null when there is no connectivity service or no active network. In that case both checks
 * report false.
 */
package cn.solbenix.hk.log;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.File;
import java.util.Locale;

public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveInfo(context);
        // Checks isAvailable, while isNetworkConnected below checks isConnected on the same active
        // network.
        return info != null && info.isAvailable();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected();
    }

    private static NetworkInfo getActiveInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static String getLanguage(Context context) {
        // Reads the process-wide default locale, so the result follows Locale.setDefault and not
        // the given context's configuration.
        return Locale.getDefault().getLanguage();
    }

    /**
     * Opens the system chooser to share text, with the image file at imgPath attached when it is given.
     */
    public static void share(Context context, String title, String subject, String text, String imgPath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (imgPath == null) {
            intent.setType("text/plain");
        } else {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imgPath)));
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, title);
        // NEW_TASK lets a context that is not an activity, such as the application, start the
        // chooser.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}

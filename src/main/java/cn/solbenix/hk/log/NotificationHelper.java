/*
 * Builds and posts one status-bar notification per instance under a fixed id on the hk_push
 * channel. The constructor prepares the builder and, on Android 8 and later, creates the channel.
 * show fills in the content, attaches a PendingIntent that opens the given activity intent, and
 * posts only if the notify preference allows it. Sound and vibration come from the ringer and
 * shake preferences, all read through PrefsUtil with true as the default.
 */
package cn.solbenix.hk.log;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;

public class NotificationHelper {

    private NotificationCompat.Builder builder;
    private int notificationId;
    int requestCode;
    private Context context;
    public NotificationManager notificationManager;

    public NotificationHelper(Context context, int notificationId) {
        // Uptime in milliseconds truncated to int, so instances made at different times get
        // different PendingIntent request codes and do not overwrite each other's intents.
        this.requestCode = (int) SystemClock.uptimeMillis();
        this.context = context;
        this.notificationId = notificationId;
        builder = new NotificationCompat.Builder(context, "hk_push");
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8 a notification is only shown on a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("hk_push",
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The shown timestamp is fixed at construction, not at show.
        builder.setWhen(System.currentTimeMillis());
    }

    public static void cancelAll(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    public static void cancelNotification(Context context, int notificationId) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
    }

    private boolean applyDefaults(Notification notification) {
        Boolean ringer = (Boolean) PrefsUtil.get(HKApplication.getInstance(), "sp_ringer", true);
        Boolean shake = (Boolean) PrefsUtil.get(HKApplication.getInstance(), "sp_shake", true);
        Boolean notify = (Boolean) PrefsUtil.get(HKApplication.getInstance(), "sp_notify", true);
        boolean supportNotify = false;
        // With notifications turned off nothing is posted, and defaults are left untouched.
        if (!notify) {
            return supportNotify;
        }
        supportNotify = true;
        // Ringer alone gives sound, shake alone gives vibration, and both give DEFAULT_ALL; with
        // both off, defaults keep the value the builder produced.
        if (ringer && !shake) {
            notification.defaults = Notification.DEFAULT_SOUND;
        }
        if (!ringer && shake) {
            notification.defaults = Notification.DEFAULT_VIBRATE;
        }
        if (ringer && shake) {
            notification.defaults = Notification.DEFAULT_ALL;
        }
        return supportNotify;
    }

    public void show(Intent intent, int smallIcon, String tickerText, String contentTitle, String contentText) {
        // setFlags replaces any flags already on the intent with SINGLE_TOP, so an activity
        // already on top receives the intent instead of a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setSmallIcon(smallIcon)
                .setTicker(tickerText)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent);

        Notification normalNotification = builder.build();
        // Assignment replaces the flags the builder produced, leaving only auto-cancel so a tap
        // dismisses the notification.
        normalNotification.flags = Notification.FLAG_AUTO_CANCEL;
        normalNotification.icon = smallIcon;
        if (applyDefaults(normalNotification)) {
            notificationManager.notify(notificationId, normalNotification);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }


}

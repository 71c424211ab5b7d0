/*
 * Creates the app's server-driven ConfirmDialogs, tracks each shown one in a shared list and drops
 * it again when it is closed through dismiss. initDialogs must run first: it stores the context
 * used to clear notifications and registers the receiver that closes all tracked dialogs. Every
 * prompt disables Back and outside touches. The only way out is therefore a button listener or the
 * clear broadcast. The listeners dismiss through this class, send the answer over LongSocketClient
 * and acknowledge offline messages with replyOffline.
 */
package cn.solbenix.hk.view.dialog;

import android.app.Activity;
import android.content.Context;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;
import cn.solbenix.hk.bean.BBAddFriendBean;
import cn.solbenix.hk.bean.ImeiPara;
import cn.solbenix.hk.bean.MsgPush;
import cn.solbenix.hk.bean.WearGlPara;
import cn.solbenix.hk.log.BroadcastHelper;
import cn.solbenix.hk.log.JsonUtil;
import cn.solbenix.hk.network.LongSocketClient;
import cn.solbenix.hk.network.RequestCommands;
import cn.solbenix.hk.network.ResultEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The service's dialogs, shown over the top activity. The prefixed clearDialogBroadcast closes
 * every one that is still open.
 */
public class DialogHelper {

    /**
     * Set by initDialogs. MessageDialogListener reads it to cancel notifications, so it stays null
     * until initDialogs has run.
     */
    static Context appContext;
    /**
     * Shared with ClearDialogReceiver. Only showDialog adds entries and only dismiss removes them.
     */
    static final List<ConfirmDialog> dialogs = new ArrayList<ConfirmDialog>();
    private static final ClearDialogReceiver clearReceiver = new ClearDialogReceiver();

    public static void initDialogs(Context context) {
        appContext = context;
        BroadcastHelper.registerPrefixedReceiver(context, "clearDialogBroadcast", clearReceiver);
    }

    /**
     * The only way out is the login screen.
     */
    public static void showReLoginDialog(Activity activity) {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setMessage(activity.getString(R.string.nofi_please_relogin))
                .setButton(activity.getString(R.string.tip_confirm), new ReLoginListener(activity));
        dialog.setTouchOutsideCancelable(false);
        dialog.setBackCancelable(false);
        showDialog(dialog);
    }

    /**
     * Another account asks to bind the watch: either answer is sent with wearGl.
     */
    public static void showWearGlDialog(Activity activity, WearGlPara para, String content, String offLineId) {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        // Both listeners share the same para and each writes its ztID into it just before sending,
        // so the clicked button decides the answer.
        dialog.setMessage(content)
                .setPositiveButton(activity.getString(R.string.views_agree), new WearGlListener(para, "1", offLineId))
                .setNegativeButton(activity.getString(R.string.views_refuse), new WearGlListener(para, "0", offLineId));
        dialog.setTouchOutsideCancelable(false);
        dialog.setBackCancelable(false);
        showDialog(dialog);
    }

    /**
     * The answer to this account's bind request; closing it clears notification notifyId.
     */
    public static void showMessageDialog(Activity activity, int notifyId, String contentTitle, String tickerTitle,
                                         String msg, String offlineId) {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setMessage(msg).setButton(contentTitle, new MessageDialogListener(notifyId, offlineId));
        dialog.setTouchOutsideCancelable(false);
        dialog.setBackCancelable(false);
        showDialog(dialog);
    }

    /**
     * A friend request for the watch; either answer is sent with mfOK.
     */
    public static void showMakeFriendDialog(Activity activity, ResultEntity result, String offlineId) {
        MsgPush msgPush = (MsgPush) result.paraEntity;
        // Serialises extData to JSON and parses it back to turn it into a BBAddFriendBean. The
        // cast above assumes paraEntity is a MsgPush; any other type throws ClassCastException.
        BBAddFriendBean bean = (BBAddFriendBean) JsonUtil.fromJson(JsonUtil.toJson(msgPush.extData), BBAddFriendBean.class);
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setMessage(msgPush.msg)
                .setPositiveButton(activity.getString(R.string.views_agree), new MakeFriendListener(bean, "1", offlineId))
                .setNegativeButton(activity.getString(R.string.views_refuse), new MakeFriendListener(bean, "0", offlineId));
        dialog.setTouchOutsideCancelable(false);
        dialog.setBackCancelable(false);
        showDialog(dialog);
    }

    public static void showDialog(ConfirmDialog dialog) {
        // Added before show() so that a clear broadcast arriving any time after this call finds
        // the dialog.
        dialogs.add(dialog);
        dialog.show();
    }

    public static void dismiss(ConfirmDialog dialog) {
        dialogs.remove(dialog);
        // Dismissing only a showing dialog lets this be called for one already closed, which still
        // removes it from the list.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Acknowledges an offline message; online ones (null id) need none.
     */
    static void replyOffline(String offlineId) {
        if (offlineId != null) {
            ImeiPara imeiPara = new ImeiPara();
            imeiPara.offlineID = offlineId;
            // The acknowledgement carries the imei of the watch that HKApplication currently has
            // checked.
            imeiPara.imei = HKApplication.getInstance().getCheckWatch().imei;
            LongSocketClient.getInstance().send(RequestCommands.reOffLine, imeiPara, null);
        }
    }
}

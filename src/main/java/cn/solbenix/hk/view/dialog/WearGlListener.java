/*
 * Button handler for the bind prompt. It closes and untracks the dialog, writes the answer into
 * para, sends it with wearGl, then acknowledges the offline message if there was one.
 */
package cn.solbenix.hk.view.dialog;

import cn.solbenix.hk.bean.WearGlPara;
import cn.solbenix.hk.network.LongSocketClient;
import cn.solbenix.hk.network.RequestCommands;

/**
 * Answers a bind request: ztID "1" accepts, "0" refuses.
 */
class WearGlListener implements DialogButtonListener {

    final WearGlPara para;
    final String ztID;
    final String offLineId;

    WearGlListener(WearGlPara para, String ztID, String offLineId) {
        this.para = para;
        this.ztID = ztID;
        this.offLineId = offLineId;
    }

    @Override
    public void onClick(ConfirmDialog dialog) {
        DialogHelper.dismiss(dialog);
        // Agree and refuse share one para, so the value is set at click time rather than in the
        // constructor.
        para.ztID = ztID;
        LongSocketClient.getInstance().send(RequestCommands.wearGl, para, null);
        DialogHelper.replyOffline(offLineId);
    }
}

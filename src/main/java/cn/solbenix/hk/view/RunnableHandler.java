/*
 * Handler that runs a message's Runnable payload when the message carries SlideAnimator's scroll
 * code; other messages are ignored.
 */
package cn.solbenix.hk.view;

import android.os.Handler;
import android.os.Message;

class RunnableHandler extends Handler {

    @Override
    public void handleMessage(Message message) {
        if (message.what == SlideAnimator.SCROLL_MESSAGE && message.obj != null) {
            ((Runnable) message.obj).run();
        }
    }
}

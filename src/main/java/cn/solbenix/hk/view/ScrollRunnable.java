package cn.solbenix.hk.view;

import android.os.Message;

/**
 * One tick: reports distance, then either reposts itself after FRAME_INTERVAL or stops.
 */
class ScrollRunnable implements Runnable {
    private void scheduleNext() {
        Message message = ticker.scroller.obtainMessage();
        // The what value must match the one RunnableHandler checks, or the message is ignored.
        message.what = SlideAnimator.MAX_DISTANCE;
        message.obj = this;
        ticker.scroller.sendMessageDelayed(message, SlideAnimator.FRAME_INTERVAL);
    }

    private void onTick() {}

    ScrollRunnable(SlideAnimator slideAnimator) {
        this.ticker = slideAnimator;

    }

    final SlideAnimator ticker;

    @Override
    public void run() {
        // Does nothing once running is false, which ends the chain of reposts.
        if (ticker.running) {
            onTick();
            ticker.animateListener.onProgress(ticker.distance);
            // Keeps reposting while isFinished returns true; on false it calls onStop and posts
            // nothing more.
            if (ticker.animateListener.isFinished()) {
                scheduleNext();
            } else {
                ticker.isFinished();
                ticker.animateListener.onStop();
            }
        }
    }
}

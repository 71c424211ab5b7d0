/*
 * Runs one frame of a scroll driven by a SlideAnimator and queues the next frame through that
 * animator's handler, sharing its running flag, distance and listener.
 */
package cn.solbenix.hk.view;

import android.os.Message;

class ScrollRunnable implements Runnable {
    /**
     * Wraps this runnable in a SCROLL_MESSAGE, so a handler that checks that code, such as
     * RunnableHandler, calls run again after FRAME_INTERVAL.
     */
    private void scheduleNext() {
        Message message = animator.handler.obtainMessage();
        message.what = SlideAnimator.SCROLL_MESSAGE;
        message.obj = this;
        animator.handler.sendMessageDelayed(message, SlideAnimator.FRAME_INTERVAL);
    }

    ScrollRunnable(SlideAnimator slideAnimator) {
        this.animator = slideAnimator;

    }

    final SlideAnimator animator;

    @Override
    public void run() {
        // Once running is cleared, a queued frame does nothing, which ends the loop.
        if (animator.running) {
            animator.animateListener.onProgress(animator.distance);
            // Keeps reposting while canContinue returns true; on false it calls onStop and posts
            // nothing more.
            if (animator.animateListener.canContinue()) {
                scheduleNext();
            } else {
                animator.stop();
                animator.animateListener.onStop();
            }
        }
    }
}

/*
 * Drives a stepped slide from one position to another for an AutoScrollTarget. animate picks a
 * signed step, calls onStart and runs a ScrollRunnable, and stop clears the running flag. The
 * distance, handler and running fields are package-visible for that runnable. Get instances from
 * create and set the listener before calling animate.
 */
package cn.solbenix.hk.view;

class SlideAnimator {
    static int SCROLL_MESSAGE;
    private static int DEFAULT_STEP;
    static int FRAME_INTERVAL;
    AutoScrollTarget animateListener;
    int distance;
    private int fromPosition;
    private int step;
    private int toPosition;
    RunnableHandler handler;
    boolean running;

    static {
        SlideAnimator.SCROLL_MESSAGE = 256;
        SlideAnimator.DEFAULT_STEP = 7;
        SlideAnimator.FRAME_INTERVAL = 16;
    }

    private SlideAnimator() {
        running = false;
        step = SlideAnimator.DEFAULT_STEP;
        handler = new RunnableHandler();
    }

    static SlideAnimator create() {
        return new SlideAnimator();
    }

    SlideAnimator setAnimateListener(AutoScrollTarget listener) {
        if (listener == null) {
            throw new IllegalArgumentException("onAnimateListener can not be null");
        } else {
            this.animateListener = listener;
            return this;
        }
    }

    /**
     * A zero or negative step falls back to the default of 7.
     */
    public void setStep(int step) {
        if (step <= 0) {
            this.step = SlideAnimator.DEFAULT_STEP;
        } else {
            this.step = step;
        }

    }

    void animate(int from, int to) {
        this.running = true;
        this.fromPosition = from;
        this.toPosition = to;
        this.distance = this.step;
        // With step 7, from 0 to 50 gives distance 7 and from 50 to 0 gives -7. Equal positions
        // call onStop without ever calling onStart.
        if (this.toPosition > this.fromPosition) {
            this.distance = Math.abs(this.step);
        } else {
            if (this.toPosition >= this.fromPosition) {
                this.running = false;
                this.animateListener.onStop();
                return;
            }
            this.distance = -Math.abs(this.step);
        }
        this.animateListener.onStart();
        (new ScrollRunnable(this)).run();
    }

    void stop() {
        this.running = false;
    }
}

package cn.solbenix.hk.log;

import java.util.TimerTask;

class TimerTickTask extends TimerTask {
    final TimerHelper timerHelper;

    TimerTickTask(TimerHelper timerHelper) {
        this.timerHelper = timerHelper;
    }

    /**
     * Runs on the Timer thread. Posting to the handler moves the work onto the handler's thread.
     */
    @Override
    public void run() {
        if (timerHelper.handler != null) {
            timerHelper.handler.sendEmptyMessage(200);
        }
    }
}

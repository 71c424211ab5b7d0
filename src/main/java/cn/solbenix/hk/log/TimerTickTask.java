package cn.solbenix.hk.log;

import java.util.TimerTask;

class TimerTickTask extends TimerTask {
    final TimerHelper timerHelper;

    TimerTickTask(TimerHelper timerHelper) {
        this.timerHelper = timerHelper;
    }

    /**
     * Runs on the Timer thread. Posting to the handler moves the work onto the handler's thread.
     * The what value is '\310', octal for 200.
     */
    @Override
    public void run() {
        if (timerHelper.handler != null) {
            timerHelper.handler.sendEmptyMessage('\310');
        }
    }
}

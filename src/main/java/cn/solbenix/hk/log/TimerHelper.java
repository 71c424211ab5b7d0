/*
 * Fires one delayed callback: start schedules a single TimerTickTask after interval milliseconds,
 * which sends message 200 to the handler set through setHandler, and stop cancels it.
 */
package cn.solbenix.hk.log;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class TimerHelper {

    private Timer timer;
    private TimerTask timerTask;
    Handler handler;

    private TimerTask createTask() {
        return new TimerTickTask(this);
    }

    public void stop() {
        try {
            if (timerTask != null) {
                timerTask.cancel();
            }
            if (timer != null) {
                timer.cancel();
            }
        } catch (Exception ex) {
            LogUtil.logInfoWithTag(getClass() + ":stop", ex.getMessage());
        }
    }

    public void start(long interval) {
        // Each call creates a new Timer and task; stop cancels only the latest pair.
        timer = new Timer();
        timerTask = createTask();
        try {
            // A negative interval throws, which is caught and only logged.
            timer.schedule(timerTask, interval);
        } catch (Exception ex) {
            LogUtil.logInfoWithTag(getClass() + ":start", ex.getMessage());
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}

/*
 * One-second step of SmsCountdown: decrements its shared counter, updates the button label, and
 * reposts itself until the counter reaches zero, then restores the button.
 */
package cn.solbenix.hk.log;

import android.graphics.Color;

import cn.solbenix.hk.R;

class CountdownTick implements Runnable {
    final SmsCountdown countdown;

    CountdownTick(SmsCountdown countdown) {
        this.countdown = countdown;
    }

    @Override
    public void run() {
        countdown.secondsLeft--;
        countdown.button.setText(countdown.secondsLeft + countdown.button.getContext().getResources().getString(R.string.seconds_later));
        // Example: started at 3, the ticks show 2, then 1, and at zero the seconds label is
        // replaced at once by the obtain-code text, so 0 never stays visible.
        if (countdown.secondsLeft == 0) {
            countdown.button.setEnabled(true);
            countdown.button.setText(countdown.button.getResources().getString(R.string.obtain_identifying_code));
            countdown.button.setTextColor(Color.parseColor("#7d7d7d"));
            countdown.button.setBackgroundResource(R.drawable.button_border);
            // Dropping the button reference ends the countdown, and the tick is not reposted.
            countdown.button = null;
            return;
        } else {
            countdown.handler.postDelayed(this, 1000L);
            return;
        }
    }
}

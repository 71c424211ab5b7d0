/*
 * Shared singleton that turns a button into a seconds countdown: startCountdown shows the starting
 * count, disables and greys the button, and posts CountdownTick, which updates these same fields
 * each second.
 */
package cn.solbenix.hk.log;

import android.graphics.Color;
import android.os.Handler;
import android.widget.TextView;

import cn.solbenix.hk.R;

/**
 * 按钮倒计时效果
 */
public class SmsCountdown {

	private static SmsCountdown instance;
	Handler handler = new Handler();
	int secondsLeft = 0; // 倒计时秒数
	TextView button;
	private Runnable ticker = new CountdownTick(this); // 倒计时实现

	public static SmsCountdown getInstance() {
		if (instance == null) {
			instance = new SmsCountdown();
		}
		// Every getInstance call cancels a pending tick, so fetching the instance stops any
		// running countdown before a new one starts.
		instance.handler.removeCallbacks(instance.ticker);
		return instance;
	}

	/**
	 * second must be at least 1, because the tick restores the button only when the count hits
	 * exactly zero.
	 */
	public void startCountdown(TextView button, int second) {
		this.button = button;
		secondsLeft = second;
		this.button.setText(secondsLeft
				+ button.getContext().getResources()
						.getString(R.string.seconds_later));
		handler.postDelayed(ticker, 1000);
		button.setEnabled(false);
		button.setTextColor(Color.parseColor("#bfbfbf"));
		button.setBackgroundColor(Color.parseColor("#e6e6e6"));
	}
}

/*
 * Splash screen. onCreate hides the window title, sets the layout, initialises logging and
 * configures Umeng analytics. initViews then starts the logo fade-in and the LongSocketService.
 * What follows the animation is left to WelcomeAnimationListener, and the back key is ignored.
 */
package cn.solbenix.hk.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cn.solbenix.hk.R;
import cn.solbenix.hk.activity.BaseActivity;
import cn.solbenix.hk.log.LogUtil;
import cn.solbenix.hk.network.LongSocketService;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

public class WelcomeActivity extends BaseActivity {

	private void startLogoAnimation() {
		ImageView animView = (ImageView) this.findViewById(R.id.welcome_logo);
		Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.anim_fade_scale_in);
		animView.startAnimation(fadeIn);
		fadeIn.setAnimationListener(new WelcomeAnimationListener(this));

	}

	private void configureAnalytics() {
		// Sessions resumed within 1000 ms count as one. Uncaught exceptions are reported, traffic
		// is encrypted, debug mode is on, and the online config is refreshed.
		MobclickAgent.setSessionContinueMillis(1000);
		MobclickAgent.setCatchUncaughtExceptions(true);
		AnalyticsConfig.enableEncrypt(true);// 加密
		MobclickAgent.setDebugMode(true);
		MobclickAgent.updateOnlineConfig(context);
	}

	@Override
	protected void initViews() {
		this.startLogoAnimation();
		Intent intent = new Intent(this, LongSocketService.class);
		startService(intent);
	}

	@Override
	protected void initListeners() {

	}

	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to come before setContentView. Android rejects it once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setContentView(R.layout.activity_welcome);
		this.setTitleBarVisible(false);
		LogUtil.init(this);
		configureAnalytics();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}

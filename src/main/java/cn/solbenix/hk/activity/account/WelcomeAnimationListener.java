/*
 * Picks the next screen when the welcome animation ends and finishes the welcome screen, so Back
 * does not return to it.
 */
package cn.solbenix.hk.activity.account;

import android.content.Intent;
import android.view.animation.Animation;

import cn.solbenix.hk.activity.MainActivity;
import cn.solbenix.hk.activity.StartActivity;
import cn.solbenix.hk.log.PrefsUtil;

class WelcomeAnimationListener implements Animation.AnimationListener {

    final WelcomeActivity activity;

    WelcomeAnimationListener(WelcomeActivity aty) {
        activity = aty;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // 首次安装显示应用导览，否则按自动登录设置进入主页或登录页。
        Boolean isFirst = (Boolean) PrefsUtil.get(activity, "first", true);
        // Both keys default to true when unset, so with no saved values the guide opens, and a
        // missing AutoLogin value means going straight to MainActivity.
        Boolean autoLogin = (Boolean) PrefsUtil.get(activity, "AutoLogin", true);
        Intent intent = null;
        if (isFirst)
            intent = new Intent(activity, StartActivity.class);
        else {
            if (autoLogin)
                intent = new Intent(activity, MainActivity.class);
            else
                intent = new Intent(activity, LoginActivity.class);
        }
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}

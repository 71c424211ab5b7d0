/*
 * Keeps a process-wide list of activities in the order they were added, so the last entry counts
 * as the top; activities are expected to add and remove themselves. The finish helpers first send
 * a prefixed clear-dialog broadcast and then finish the listed activities, optionally sparing
 * MainActivity, and exitApp combines finishing all of them with ending the process.
 */
package cn.solbenix.hk;

import android.app.Activity;

import cn.solbenix.hk.activity.MainActivity;
import cn.solbenix.hk.log.BroadcastHelper;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

	private static List<Activity> activities = new ArrayList<Activity>();

	public static Activity getTopActivity() {
		return activities.size() == 0 ? null : activities.get(activities.size() - 1);
	}

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}
	/**
	 * Expects at least one registered activity, because get(0) throws IndexOutOfBoundsException on
	 * an empty list.
	 */
	public static void exitApp() {
		MobclickAgent.onKillProcess(activities.get(0));
		finishAll();
		System.exit(0);
		MobclickAgent.onKillProcess(HKApplication.getInstance());
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	public static void finishAll() {
		BroadcastHelper.sendPrefixedBroadcast("clearDialogBroadcast", HKApplication.getInstance());
		for (Activity activity : activities) {
			activity.finish();
		}
	}

	public static void finishAllExceptMain() {
		BroadcastHelper.sendPrefixedBroadcast("clearDialogBroadcast", HKApplication.getInstance());
		for (Activity activity : activities) {
			// Compares exact classes, so a subclass of MainActivity is finished too.
			if (!activity.getClass().equals(MainActivity.class)) {
				activity.finish();
			}
		}
	}
	
	public static Activity getMainActivity() {
		BroadcastHelper.sendPrefixedBroadcast("clearDialogBroadcast", HKApplication.getInstance());
		for (Activity activity : activities) {
			if (activity.getClass().equals(MainActivity.class)) {
				return activity;
			}
		}
		return null;
	}

}

/*
 * Static checks made before network work: connectivity through NetworkUtil, login together with a
 * live socket, and wifi scan and connection info from the application context's WifiManager.
 */
package cn.solbenix.hk.network;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.log.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Network, login and wifi checks.
 */
public class LoginChecker {

	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtil.isNetworkAvailable(context);
	}

	/**
	 * Logged in and the socket is connected.
	 */
	public static boolean checkLogin(Context context) {
		// Both must hold: logged in with a dropped socket counts as not logged in.
		return HKApplication.getInstance().isLogin() && LongSocketClient.getInstance().getConnected();
	}

	public static ArrayList<ScanResult> getScanResults(Context context) {
		// Uses the application context for the lookup, whatever kind of context is passed.
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		List<ScanResult> results = wm.getScanResults();
		// Always returns a new list, empty when the manager gives null, so callers can edit or
		// sort it without touching the manager's list.
		return results == null ? new ArrayList<ScanResult>() : new ArrayList<ScanResult>(results);
	}

	public static WifiInfo getConnectionInfo(Context context) {
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wm.getConnectionInfo();
	}
}

/*
 * Holds app-wide session state in two in-memory maps: attributes for the login flag, the chosen
 * watch, the account id and the login entity, and cache for free-form values. Getters fall back to
 * the watch DAO or stored preferences when an attribute is missing and memoize what they find,
 * while logout clears those attributes so the next read goes back to storage. onCreate must run
 * before any accessor, since it publishes the static instance and creates both maps.
 */
package cn.solbenix.hk;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import cn.solbenix.hk.dao.DaoProvider;
import cn.solbenix.hk.log.BroadcastHelper;
import cn.solbenix.hk.log.ConfigProperties;
import cn.solbenix.hk.log.NotificationHelper;
import cn.solbenix.hk.log.PrefsUtil;
import cn.solbenix.hk.network.NetWorkReceiver;
import cn.solbenix.hk.bean.LoginEntity;
import cn.solbenix.hk.bean.LoginEntity.Watch;

import java.util.HashMap;
import java.util.List;

public class HKApplication extends Application {
	private HashMap<String, Object> attributes, cache;
	static HKApplication instance;

	public static HKApplication getInstance() {
		return instance;
	}

	public Object getAttribute(String key) {
		return attributes.get(key);
	}

	public void clearCache() {
		cache.clear();
	}

	public void putAttribute(String key, Object value) {
		attributes.put(key, value);
	}

	public Boolean isLogin() {
		Boolean isLogin = (Boolean) getAttribute("login");
		if (isLogin == null) {
			isLogin = false;
		}
		return isLogin;
	}

	public Object getCache(String key) {
		return cache.get(key);
	}

	public void putCache(String key, Object value) {
		cache.put(key, value);
	}

	public List<Watch> getWatchList() {
		// Prefers the watches held by the login entity; a null entity, a null list or an empty
		// list all fall through to the DAO query for the current account.
		LoginEntity loginEntity = (LoginEntity) getAttribute("login_toyken");
		if (loginEntity != null && loginEntity.watchs != null && loginEntity.watchs.size() > 0) {
			return loginEntity.watchs;
		}
		return DaoProvider.getWatchDao().queryWatches(getAccountId());
	}

	public Boolean isAutoLogin() {
		return (Boolean) PrefsUtil.get(this, "AutoLogin", false);
	}

	public Watch getCheckWatch() {
		Watch watch = (Watch) getAttribute("check_watch");
		// A null DAO result is stored as well, so the lookup repeats on every call until a watch
		// is found.
		if (watch == null) {
			watch = DaoProvider.getWatchDao().getWatch(getAccountId());
			putAttribute("check_watch", watch);
		}
		return watch;
	}

	public String getAccountId() {
		String accountId = (String) attributes.get("sp_acc_id");
		if (accountId == null) {
			accountId = (String) PrefsUtil.get(instance, "sp_acc_id", "13188888888");
			attributes.put("sp_acc_id", accountId);
		}
		return accountId;
	}

	public void logout() {
		DaoProvider.getWatchDao().deleteWatches(getAccountId());
		putAttribute("login", false);
		putAttribute("check_watch", null);
		// Clearing the id makes the next getAccountId read it from preferences again.
		putAttribute("sp_acc_id", null);
		putAttribute("login_toyken", null);
		BroadcastHelper.sendPrefixedBroadcast("clearDialogBroadcast", this);
		NotificationHelper.cancelAll(instance);
	}

	public void registerTimeTickReceiver() {
		IntentFilter timeTickFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
		TimeTickReceiver timeTickReceiver = new TimeTickReceiver(this);
		instance.registerReceiver(timeTickReceiver, timeTickFilter);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first because registerTimeTickReceiver registers through the static instance.
		instance = this;
		ConfigProperties.getInstance().init(getApplicationContext());
		attributes = new HashMap<String, Object>();
		cache = new HashMap<String, Object>();
		putAttribute("login", false);
		registerTimeTickReceiver();
		registerReceiver(new NetWorkReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

}

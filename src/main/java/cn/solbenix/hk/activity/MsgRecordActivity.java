/*
 * Lists the stored log entries of the checked watch and asks the server for page pageNo of them.
 * accountId, imei and the DAO are read when the object is built, so a checked watch must exist
 * before this activity is created. loadRecords sends logQuery, registers MsgRecordReceiver for
 * logListReply and appends the locally stored logs. onDestroy passes 20 to trimWatchLogs for this
 * account and watch.
 */
package cn.solbenix.hk.activity;

import android.os.Bundle;
import android.widget.ListView;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;
import cn.solbenix.hk.adapter.WatchLogAdapter;
import cn.solbenix.hk.bean.LogListeEntity;
import cn.solbenix.hk.bean.LogQueryPara;
import cn.solbenix.hk.dao.DaoProvider;
import cn.solbenix.hk.dao.WatchLogDao;
import cn.solbenix.hk.log.BroadcastHelper;
import cn.solbenix.hk.network.RequestCommands;
import cn.solbenix.hk.network.ResponseCommands;

import java.util.ArrayList;
import java.util.List;

public class MsgRecordActivity extends BaseActivity {
	private ListView listView;
	WatchLogAdapter adapter;
	List<LogListeEntity.WatchLog> logs;
	String accountId = HKApplication.getInstance().getAccountId();
	String imei = HKApplication.getInstance().getCheckWatch().imei;
	WatchLogDao watchLogDao = DaoProvider.getWatchLogDao();
	
	/**
	 * The page number is sent as text. Nothing in this class changes it, so the request asks for
	 * page "0".
	 */
	private int pageNo = 0;
	@Override
	protected void initViews() {
		listView = (ListView) findViewById(R.id.list_serve);
		BroadcastHelper.sendPrefixedBroadcast("clearDialogBroadcast", this);
	}

	@Override
	protected void initListeners() {
		initList();

		listView.setOnItemClickListener(new MsgRecordItemClickListener(this));
	}
	 
	/**
	 * Must run after initViews has bound listView. It builds the list and adapter before
	 * loadRecords appends to them.
	 */
	public void initList() {
		logs = new ArrayList<LogListeEntity.WatchLog>();
		adapter = new WatchLogAdapter(context, logs);
		listView.setAdapter(adapter);
		loadRecords();
	}
	
	public void loadRecords() {
		startTimer(timeoutHandler);
		LogQueryPara body = new LogQueryPara();
		body.imei = imei;
		body.pg = String.valueOf(pageNo);
		sendRequest(RequestCommands.logQuery, body, null);
		registerActionReceiver(new MsgRecordReceiver(this), ResponseCommands.logListReply);
		// Stored logs are appended to the list, not put in its place, and shown before any server
		// reply.
		logs.addAll(watchLogDao.queryWatchLogs(accountId, imei));
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_info);
		applyTitleStyle("allshow");
		setTitleText(getStringById(R.string.str_log_text));
	}

	@Override
	protected void onDestroy() {
		watchLogDao.trimWatchLogs(accountId, imei, 20);
		super.onDestroy();
	}
}

/*
 * Shows a watch's phone-fee messages as a list and lets the user request the balance or the
 * remaining data. When listeners are set up, stored fees for the account and watch are loaded from
 * FeeDao, then a fee-list query is sent to the server. The two buttons send CHF or CLL operations
 * and append a waiting row. Replies come through three receivers registered on feeListReply,
 * answer and updateFee. On destroy, FeeDao trims the stored fees with a limit of 20.
 */
package cn.solbenix.hk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;
import cn.solbenix.hk.adapter.FeeAdapter;
import cn.solbenix.hk.bean.FeeListEntity.Fees;
import cn.solbenix.hk.bean.FeeQueryPara;
import cn.solbenix.hk.bean.OptPara;
import cn.solbenix.hk.dao.DaoProvider;
import cn.solbenix.hk.dao.FeeDao;
import cn.solbenix.hk.network.RequestCommands;
import cn.solbenix.hk.network.ResponseCommands;
import cn.solbenix.hk.view.SMSListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class WatchMoneyActivity extends BaseActivity implements
		View.OnClickListener {
	private Button hfButton;
	private Button cllButton;
	long lastOptTime;
	SMSListView smsListView;
	FeeAdapter adapter;
	/**
	 * Both values are read when the activity is constructed, so a logged-in account and a selected
	 * watch must exist by then.
	 */
	String account = HKApplication.getInstance().getAccountId();
	String imei = HKApplication.getInstance().getCheckWatch().imei;
	FeeDao feeDao = DaoProvider.getFeeDao();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.watchmoney);
		applyTitleStyle("allshow");
		setTitleText(getStringById(R.string.watchmoney));
	}

	@Override
	protected void initViews() {
		hfButton = (Button) findViewById(R.id.HF);
		cllButton = (Button) findViewById(R.id.CLL);
		smsListView = (SMSListView) findViewById(R.id.smslistview);
		smsListView.setFocusable(false);
		feeItems = new ArrayList<WatchMoneyFeeItem>();
		adapter = new FeeAdapter(this, feeItems);
		smsListView.setAdapter(adapter);
		// The list is still empty here, so this selects position -1.
		smsListView.setSelection(feeItems.size() - 1);
	}

	@Override
	protected void initListeners() {
		hfButton.setOnClickListener(this);
		cllButton.setOnClickListener(this);
		registerActionReceiver(new WatchMoneyFeeReceiver(this),
				ResponseCommands.feeListReply);
		registerActionReceiver(new WatchMoneyCmdReceiver(this),
				ResponseCommands.answer);
		registerActionReceiver(new WatchMoneyRefreshReceiver(this),
				ResponseCommands.updateFee);
		// Stored fees are shown first, with kind 0, then page 0 of "HF" is requested from the
		// server.
		List<Fees> fees = feeDao.queryFees(account, imei);
		for (Fees fee : fees) {
			WatchMoneyFeeItem item = new WatchMoneyFeeItem(this);
			item.setFee(fee);
			// The kind marks the item: 0 is a stored fee, 1 is a pending CHF request and 2 is
			// a pending CLL request.
			item.setKind(0);
			feeItems.add(item);
		}
		adapter.notifyDataSetChanged();
		// Scrolls to the newest row once the stored fees are loaded.
		smsListView.setSelection(feeItems.size() - 1);
		requestFees();
	}

	public void requestFees() {
		startTimer(timeoutHandler);
		FeeQueryPara para = new FeeQueryPara();
		para.setImei(imei);
		para.setFl("HF");
		para.setPg("0");
		sendRequest(RequestCommands.feeQuery, para, null);
	}

	/**
	 * HF：话费查询 CHF：话费余额 CLL：剩余流量
	 */
	@Override
	public void onClick(View v) {
		// With no network, only a toast is shown and the list is left unchanged.
		if (!checkNetwork())
			showToast(getStringById(R.string.net_alart));
		else {
			Fees fee;
			WatchMoneyFeeItem item;
			SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
			switch (v.getId()) {
			case R.id.HF:
				// Only one pending CHF row (kind 1) may exist; another tap shows the waiting toast
				// and sends nothing.
				for (WatchMoneyFeeItem feeItem : feeItems) {
					if (feeItem.getKind() == 1) {
						this.showToast(getStringById(R.string.waiting));
						return;
					}
				}
				OptPara chfPara = new OptPara();
				chfPara.setImei(imei);
				chfPara.setOperation("CHF");
				lastOptTime = System.currentTimeMillis();
				// The send time in milliseconds, as a string, goes with the request, and
				// lastOptTime keeps the same value.
				sendUploadBytes(RequestCommands.opt, String.valueOf(lastOptTime),
						chfPara, null);
				item = new WatchMoneyFeeItem(this);
				fee = new Fees();
				fee.setMsg(getStringById(R.string.waiting));
				// The waiting row shows the send time as month-day hour:minute.
				fee.setDateStr(formatter.format(lastOptTime));
				item.setFee(fee);
				item.setKind(1);
				feeItems.add(item);
				break;
			case R.id.CLL:
				// The same guard for CLL uses kind 2, so one balance request and one data request
				// can be pending at the same time.
				for (WatchMoneyFeeItem feeItem : feeItems) {
					if (feeItem.getKind() == 2) {
						this.showToast(getStringById(R.string.waiting));
						return;
					}
				}
				OptPara cllPara = new OptPara();
				cllPara.setImei(imei);
				cllPara.setOperation("CLL");
				lastOptTime = System.currentTimeMillis();
				this.sendUploadBytes(RequestCommands.opt, String.valueOf(lastOptTime),
						cllPara, null);
				item = new WatchMoneyFeeItem(this);
				fee = new Fees();
				fee.setMsg(getStringById(R.string.waiting));
				fee.setDateStr(formatter.format(lastOptTime));
				item.setFee(fee);
				item.setKind(2);
				feeItems.add(item);
				break;
			}
			adapter.notifyDataSetChanged();
			smsListView.setSelection(feeItems.size() - 1);
		}
	}

	@Override
	protected void onDestroy() {
		// Asks FeeDao to trim the stored fees for this account and watch with a limit of 20,
		// before the base class tears down.
		feeDao.trimFees(account, imei, 20);
		super.onDestroy();
	}

	List<WatchMoneyFeeItem> feeItems;
}

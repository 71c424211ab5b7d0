/*
 * Contact screen for the currently selected watch. It shows the watch's name, short number, mobile
 * number, avatar and last known address, and lets the user call either number after a confirmation
 * dialog. onActivityCreated binds the views, sets up asynchronous reverse geocoding and registers
 * location-report and watch-list receivers. It then calls refreshAll. refreshAll sends the
 * location and watch queries when the login check passes, then immediately redraws from cached
 * data. Server replies arrive later through the receivers.
 */
package cn.solbenix.hk.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;
import cn.solbenix.hk.bean.ImeiPara;
import cn.solbenix.hk.bean.ReportWacthLoc;
import cn.solbenix.hk.dao.AttributeCache;
import cn.solbenix.hk.log.LogUtil;
import cn.solbenix.hk.network.LoginChecker;
import cn.solbenix.hk.network.RequestCommands;
import cn.solbenix.hk.network.ResponseCommands;
import cn.solbenix.hk.view.dialog.ConfirmDialog;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;

/**
 * 手机界面
 * 
 */
public class CallPhoneFragment extends BaseFragment implements View.OnClickListener {
	TextView addressView;
	private TextView shortNumView;
	private TextView mobileView;
	private TextView nameView;
	private ImageView avatarView;
	private GeocodeSearch geocodeSearch;
	private ConfirmDialog callDialog;
	private Boolean hasSentRequest = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	 // Returns the cached root from BaseFragment, so the layout is inflated only once per
    	 // fragment instance.
    	 return inflateView(inflater, R.layout.call_phone_layout, container);
    }
   
	private void reverseGeocode(LatLonPoint point) {
		// Looks up an address within a 50F radius of the point, in AMAP coordinates. The answer
		// comes back asynchronously to the GeocodeListener set in onActivityCreated, so
		// geocodeSearch must exist before this runs.
		RegeocodeQuery query = new RegeocodeQuery(point, 50F, GeocodeSearch.AMAP);// 也可以通过GeocodeSearch.GPS
		geocodeSearch.getFromLocationAsyn(query);
	}

	// 查询手表位置和手表列表
	private void requestLocationAndWatches() {

		// Without an IMEI neither request is sent. The screen still shows whatever is cached.
		if (activity.getImei() != null) {
			ImeiPara query = new ImeiPara();
			query.imei = activity.getImei();
			query.userid = HKApplication.getInstance().getAccountId();
			query.date = "";
			activity.sendRequest(RequestCommands.locQuery, query, null);
			// Location goes through sendRequest, while the watch search goes through
			// sendUploadBytes with this class's name plus "watchs" as its second argument.
			activity.sendUploadBytes(RequestCommands.wearSearch, CallPhoneFragment.class.getName() + "watchs", query, null);
		}
	}

	private int getDrawableId(String picId) {
		// getIdentifier returns 0 when no drawable of that name exists in the app package.
		return context.getResources().getIdentifier(picId, "drawable", activity.getPackageName());
	}

	public void showWatchInfo() {
		nameView.setText(HKApplication.getInstance().getCheckWatch().nickName);
		shortNumView.setText(HKApplication.getInstance().getCheckWatch().shortNum);
		mobileView.setText(HKApplication.getInstance().getCheckWatch().mobile);
		avatarView.setImageResource(getDrawableId(HKApplication.getInstance().getCheckWatch().picID));
	}

	public void showLastLocation() {
		ReportWacthLoc loc = (ReportWacthLoc) AttributeCache.getEntity(ReportWacthLoc.class);
		if (loc != null) {
			try {
				// Cleared first so an old address is not left on screen while an asynchronous
				// lookup is pending.
				addressView.setText("");
				// Only a cached location with no address triggers reverse geocoding. Unparseable
				// latitude or longitude is caught below, leaving the field blank.
				if (TextUtils.isEmpty(loc.getAddr()))
					reverseGeocode(new LatLonPoint(Double.parseDouble(loc.getLat()), Double.parseDouble(loc.getLon())));
				else
					addressView.setText(loc.getAddr());

			} catch (Exception e) {
				LogUtil.logInfo("无最新位置");

			}

		}
	}
	
	public void refreshAll(){
		// 刷新位置
		if (LoginChecker.checkLogin(activity)) {// 没有登录不刷新
			requestLocationAndWatches();
		}
		// 显示最新位置
		showLastLocation();
		showWatchInfo();
	}
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after inflateView applied the default mode, so it overrides that mode for this
		// screen.
		setTitleMode(modeOnlyTitle);
		setSubTitle(activity.getStringById(R.string.lian_xi_ren));
		subTitleView.setTextColor(Color.parseColor("#1ea1fd"));
		addressView = (TextView) getView().findViewById(R.id.posAddrTextView);
		avatarView = (ImageView) getView().findViewById(R.id.avatarImageView);
		nameView = (TextView) getView().findViewById(R.id.nameTextView);
		mobileView = (TextView) getView().findViewById(R.id.mobileTextView);
		shortNumView = (TextView) getView().findViewById(R.id.shortNumTextView);
		getView().findViewById(R.id.shortNumContainer).setOnClickListener(this);
		getView().findViewById(R.id.mobileNumContainer).setOnClickListener(this);
		// 获取最新位置数据
		geocodeSearch = new GeocodeSearch(activity);
		geocodeSearch.setOnGeocodeSearchListener(new GeocodeListener(this));
		// 注册广播接收者
		registerReceiver(new WatchLocReceiver(this), ResponseCommands.locationReport);// 位置上报
		registerReceiver(new WatchListReceiver(this), ResponseCommands.wearListReply);// 手表
		refreshAll();
	}

	@Override
	public void onClick(View view) {
		// The buffer is handed to CallDialogListener, which receives the number chosen here.
		StringBuffer phone = new StringBuffer();
		switch (view.getId()) {
		case R.id.shortNumContainer:
			phone.append(shortNumView.getText().toString().trim());
			break;
		case R.id.mobileNumContainer:
			phone.append(mobileView.getText().toString().trim());
			break;
		}

		// A blank number shows a toast instead of the dialog.
		if (TextUtils.isEmpty(phone.toString())) {
			activity.showToast(activity.getResources().getString(R.string.no_phone));
		} else {
			// One dialog is reused. Its buttons and message are reset on every click, so they
			// always carry the latest number.
			if (callDialog == null) {
				callDialog = new ConfirmDialog(context);
			}
			callDialog.setNegativeButton(activity.getResources().getString(R.string.cancel), new DismissListener(this));
			callDialog.setPositiveButton(activity.getResources().getString(R.string.call), new CallDialogListener(this, phone));
			callDialog.setMessage(activity.getResources().getString(R.string.callafter) + HKApplication.getInstance().getCheckWatch().nickName + ": " + phone);
			// Prevents a second show while the dialog is already visible.
			if (!callDialog.isShowing()) {
				callDialog.show();
			}
		}

	}

	
	@Override
	public void onHiddenChanged(boolean hidden) {
		// Becoming visible again re-queries and redraws, since the fragment is not recreated when
		// shown.
		if (!hidden) {
			refreshAll();
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onResume() {

		super.onResume();
	}

}

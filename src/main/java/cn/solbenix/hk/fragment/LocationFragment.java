/*
 * Shows a map with the phone's own position, the current watch's last reported position inside an
 * animated circle, and home and school markers, and offers buttons to switch map type, open the
 * footprint or home/school screens, query the watch location or ask the watch to dial back.
 * onActivityCreated sets up the map, the views and the network dialog, then registers handlers for
 * location reports and command answers. requestLocation runs on resume and whenever the fragment
 * is shown. It draws the cached report, sends a location query and schedules refreshRunnable 30
 * seconds later. showReport draws a report onto the markers, status and address views.
 * onLocationChanged moves the phone marker and, on the first fix only, sends a Wi-Fi location
 * request. All of these share the marker fields, autoMoveCamera and one Handler, which serves both
 * the refresh task and the circle animations.
 */
package cn.solbenix.hk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;
import cn.solbenix.hk.activity.FootprintActivity;
import cn.solbenix.hk.activity.HomeAndSchoolActivity;
import cn.solbenix.hk.activity.MainActivity;
import cn.solbenix.hk.bean.ImeiPara;
import cn.solbenix.hk.bean.LocationCircle;
import cn.solbenix.hk.bean.OptPara;
import cn.solbenix.hk.bean.ReportWacthLoc;
import cn.solbenix.hk.bean.WifiPara;
import cn.solbenix.hk.dao.AttributeCache;
import cn.solbenix.hk.log.LogUtil;
import cn.solbenix.hk.log.NetworkUtil;
import cn.solbenix.hk.log.OfflineMapPaths;
import cn.solbenix.hk.network.LoginChecker;
import cn.solbenix.hk.network.RequestCommands;
import cn.solbenix.hk.network.ResponseCommands;
import cn.solbenix.hk.view.dialog.ConfirmDialog;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;

import java.util.ArrayList;

public class LocationFragment extends BaseFragment implements View.OnClickListener,
		AMapLocationListener, AMap.OnMapClickListener {

	private MapView mapView;
	private AMap aMap;
	/**
	 * While true, each phone fix and each shown report recenters the camera at zoom 15.5;
	 * requestLocation and the position button set it back to true.
	 */
	Boolean autoMoveCamera = true;
	LocationManagerProxy locationManager;
	private ConfirmDialog settingDialog;

	TextView addressView;
	private TextView statusView, alarmView;
	private Marker schoolMarker, homeMarker, childMarker,myMarker;
	
	/**
	 * Only the first AMap fix after the fragment is built sends the wifiLocate request; nothing
	 * here resets it, so later fixes and resumes do not resend.
	 */
	private Boolean firstFix = true;
	/**
	 * 30 * 1000 = 30000 ms, the delay requestLocation uses when posting refreshRunnable.
	 */
	long refreshInterval = 30 * 1000;
	/**
	 * Shared by the refresh task and by LocationCircle.startAnim; removeCallbacks(refreshRunnable)
	 * cancels only the refresh task, not the animations.
	 */
	Handler handler = new Handler();
	Runnable refreshRunnable = new LocationQueryRunnable(this);
	/**
	 * Timestamp sent as the request id of the latest locQuery or dialback; each of those requests
	 * overwrites it.
	 */
	long lastRequestTime;

	/**
	 * Cycled in this order by the bt_switch button; mapTypeIndex is the position of the type now
	 * shown.
	 */
	int[] mapTypes = { AMap.MAP_TYPE_NORMAL, AMap.MAP_TYPE_SATELLITE,
			AMap.MAP_TYPE_NIGHT };
	int mapTypeIndex = 0;
	private GeocodeSearch geocodeSearch;
	/**
	 * Whichever marker's info window is open; it is hidden on a map click, on hide/show changes
	 * and whenever a marker is updated.
	 */
	Marker clickedMarker;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// mapView was created in onCreateView, so the map can be fetched here; initMap runs again
		// in every onResume.
		initMap();
		alarmView = (TextView) this.getView().findViewById(
				R.id.title_subtitle);
		this.setSubTitle(activity.getStringById(R.string.location_title));
		this.setTitleMode(modeOnlyTitle);
		subTitleView.setTextColor(Color.parseColor("#1ea1fd"));
		activity = (MainActivity) context;
		// Must run before requestLocation or showReport, which write to statusView and
		// addressView.
		this.initViews();
		this.showNetworkDialog();
		registerReceiver(new LocationReceiver(this), ResponseCommands.locationReport);
		registerReceiver(new LocationResultReceiver(this), ResponseCommands.answer);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored while MainActivity's login check fails; it then shows the login or bind dialog.
		if (((MainActivity) activity).checkLogin(v.getId())) {
			switch (v.getId()) {
			case R.id.bt_switch:
				// Worked example: from index 2 (night), 2 + 1 = 3 equals mapTypes.length, so the
				// index wraps to 0 and the normal map is shown.
				this.mapTypeIndex = this.mapTypeIndex + 1;
				if (this.mapTypeIndex == mapTypes.length) {
					this.mapTypeIndex = 0;
				}
				this.aMap.setMapType(mapTypes[this.mapTypeIndex]);
				break;
			case R.id.bt_footerprint:
				startActivityByClass(FootprintActivity.class);
				break;
			case R.id.bt_schoolhome:
				// Started for a result with request code 101.
				startActivityForResult(new Intent(activity,
						HomeAndSchoolActivity.class), 101);
				break;
			case R.id.lbtn_positin:
				// 一键定位
				if (activity.getImei() != null) {
					activity.showToast(activity.waitMessage);
					ImeiPara param = new ImeiPara();
					param.imei = activity.getImei();
					param.date = "";
					autoMoveCamera = true;
					// Unlike requestLocation, this query goes through sendRequest and does not
					// touch lastRequestTime.
					activity.sendRequest(RequestCommands.locQuery, param, null);
				}
				break;
			case R.id.lbtn_dial:
				// The dialback is sent only when the network check passes; otherwise the user is
				// told to check the network.
				if (!activity.checkNetwork()) {
					activity.showToast(activity
							.getStringById(R.string.please_check_network));
				} else {
					activity.showToast(activity.waitMessage);
					OptPara req = new OptPara();
					req.setImei(activity.getImei());
					req.setOperation("dialback");
					// Sent with lastRequestTime as its id, which LocationResultReceiver matches.
					lastRequestTime = System.currentTimeMillis();
					activity.sendUploadBytes(RequestCommands.opt, String.valueOf(lastRequestTime), req, null);
					activity.showToast(activity
							.getStringById(R.string.call_watch_wait));
				}
				break;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View baseView = this.inflateView(inflater, R.layout.fragment_location,
				container);
		//获取地图
		mapView = (MapView) baseView.findViewById(R.id.umap);
		//生成地图
		mapView.onCreate(savedInstanceState);
		return baseView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Forwards the view's destruction to the MapView so the map releases its resources with
		// the fragment's view.
		mapView.onDestroy();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Any open info window is closed on both showing and hiding.
		if (clickedMarker != null) {
			clickedMarker.hideInfoWindow();
		}
		if (hidden == false) {
			// On showing with an IMEI, the location is refreshed and the phone icon restyled,
			// since the current watch may have changed while hidden; without an IMEI, the watch
			// marker is taken off the map.
			if (activity.getImei() != null) {
				this.requestLocation();
				aMap.setMyLocationStyle(buildLocationStyle());
			} else if (this.childMarker != null) {
				this.childMarker.remove();
			}
		} else {
			try {
				// Hiding stops the periodic refresh; requestLocation posts it again the next time
				// the fragment is shown.
				this.handler.removeCallbacks(this.refreshRunnable);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	/**
	 * Receives the phone's own AMap fixes, delivered while the location source is active; a null
	 * fix is ignored.
	 */
	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		if (aLocation != null) {
			LogUtil.logInfoWithTag("onLocationChanged",
					"onLocationChanged->" + aLocation.getAddress() + "。。code:"
							+ aLocation.getAdCode());
			LatLng latLng = new LatLng(aLocation.getLatitude(),
					aLocation.getLongitude());
			// Default icon; with a current watch it becomes the drawable named "map_" plus gxID,
			// e.g. gxID 3 gives "map_3", and getDrawableId yields 0 if no such drawable exists.
			int drawableId = R.drawable.map_adult;
			//如果当前有用户信息，则获取人物头像
			if (HKApplication.getInstance().getCheckWatch() != null) {
				drawableId = getDrawableId("map_" + HKApplication.getInstance().getCheckWatch().gxID);
			}
			//更新手机的位置，手机的位置不需要画圆圈，所以第二个传null
			myMarker = updateMarker(myMarker, null, latLng, drawableId, activity
					.getStringById(R.string.current_location));
			//如果手表标记可见，移动到手表位置
			if(childMarker!=null&&childMarker.isVisible()){
				if (this.autoMoveCamera) {
					aMap.moveCamera(CameraUpdateFactory
							.changeLatLng(childMarker.getPosition()));
					aMap.moveCamera(CameraUpdateFactory.zoomTo(15.5f));
				}
			}else{
			//否则移动到手机位置
				if (this.autoMoveCamera) {
					aMap.moveCamera(CameraUpdateFactory
							.changeLatLng(myMarker.getPosition()));
					aMap.moveCamera(CameraUpdateFactory.zoomTo(15.5f));
				}
			}
			// The Wi-Fi scan and this fix's coordinates and address are sent once, on the first
			// fix.
			if (this.firstFix) {
				this.firstFix = false;
				WifiPara param = this.buildWifiPara(aLocation);
				activity.sendRequest(RequestCommands.wifiLocate, param, null);
			}
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onMapClick(LatLng latLng) {
		if (clickedMarker != null) {
			clickedMarker.hideInfoWindow();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The MapView is paused, the pending refresh is cancelled and the location source is
		// deactivated, so no refresh or phone fix arrives while paused.
		mapView.onPause();
		try {
			this.handler.removeCallbacks(this.refreshRunnable);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.locationSource.deactivate();
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-fetches the map and re-attaches the listeners, the location source and a new
		// GeocodeSearch, replacing those set by the previous call.
		initMap();
		LogUtil.logInfo("local->onResume");
		mapView.onResume();
		// While hidden no query is sent; onHiddenChanged does it when the fragment becomes
		// visible.
		if (activity.getImei() != null && !isHidden()) {
			this.requestLocation();
		}
		// The network dialog closes by itself once the user returns with a working network.
		if (settingDialog != null && settingDialog.isShowing()) {
			if (NetworkUtil.isNetworkAvailable(this.context)) {
				settingDialog.dismiss();
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	/**
	 * 定位手表
	 * 更新手表Marker的位置，并且开始扩散动画
	 * @param report
	 */
	void showReport(ReportWacthLoc report) {
		// The loading indicator is cancelled first, so even a report that returns early below
		// clears it.
		activity.cancelLoading();
		if(TextUtils.isEmpty(report.getStatus())||report.getStatus().equals("1")){
			return;
		}
		// Without a current device, as in requestLocation, the prompt to activate a watch is shown.
		if (HKApplication.getInstance().getCheckWatch() == null) {
			this.statusView.setText(activity.getStringById(R.string.activate_watch_prompt));
		} else if(HKApplication.getInstance().getCheckWatch().isOnline.equals("1")){
			this.statusView.setText(activity.getStringById(R.string.watch_status_online));
		}else{
			this.statusView.setText(activity.getStringById(R.string.watch_status_offline));
		}
		if (!TextUtils.isEmpty(report.getAlarmTxt())) {
			this.alarmView.setVisibility(View.VISIBLE);
			this.alarmView.setText(report.getAlarmTxt());
		} else {
			this.alarmView.setVisibility(View.GONE);
		}
		// Both points stay null when parsing fails; a bad home value also leaves schoolLatLng
		// null, because both are parsed in one try block.
		LatLng homeLatLng = null;
		LatLng schoolLatLng = null;
		try {
			homeLatLng = new LatLng(Double.parseDouble(report.getFamCood().lat),
					Double.parseDouble(report.getFamCood().lon));
			schoolLatLng = new LatLng(Double.parseDouble(report.getSchCood().lat),
					Double.parseDouble(report.getSchCood().lon));
		} catch (NumberFormatException e) {
			LogUtil.logError("家校地址异常");
		}
		this.addressView.setTextColor(getResources().getColor(R.color.diary_tv_txt));
		// Cached so requestLocation can show this report at once next time, before the new query
		// answers. The cache is kept per current device, so without one there is none.
		if (HKApplication.getInstance().getCheckWatch() != null) {
			AttributeCache.putEntity(report);
		}
		// Home and school markers are built on the first report and only moved and relabelled
		// afterwards.
		if (this.homeMarker == null) {
			this.homeMarker = this.addMarker(homeLatLng,
					activity.getStringById(R.string.home_address),
					R.drawable.map_home);
		} else {
			this.homeMarker.setPosition(homeLatLng);
			this.homeMarker.setSnippet(activity
					.getStringById(R.string.home_address));
		}
		if (this.schoolMarker == null) {
			this.schoolMarker = this.addMarker(schoolLatLng,
					activity.getStringById(R.string.school_address),
					R.drawable.map_school);
		} else {
			this.schoolMarker.setPosition(schoolLatLng);
			this.schoolMarker.setSnippet(activity
					.getStringById(R.string.school_address));
		}
		// Any exception in this block, whether from an unparsable lat, lon or type or from
		// drawing, lands in the catch, which hides the watch marker and circle and shows the
		// failure text in red.
		try {
			LatLng latlng = new LatLng(Double.parseDouble(report.getLat()),
					Double.parseDouble(report.getLon()));
			if (this.autoMoveCamera) {
				aMap.moveCamera(CameraUpdateFactory.changeLatLng(latlng));
				aMap.moveCamera(CameraUpdateFactory.zoomTo(15.5f));
			}
			int id = R.drawable.map_adult;
			String nickName = null;
			if (HKApplication.getInstance().getCheckWatch() != null) {
				id = this
						.getDrawableId("map_" + HKApplication.getInstance().getCheckWatch().picID);
				nickName = HKApplication.getInstance().getCheckWatch().nickName;
			}
			// Radius handed to LocationCircle around the watch marker; the circle is only built
			// when the marker is first created.
			float radius = Float.parseFloat("200");
			childMarker = this.updateMarker(childMarker, radius, latlng, id,
					nickName);
			childMarker.setVisible(true);
			// updateMarker stores the marker's LocationCircle as its object; the circle is shown
			// and hidden together with the marker.
			LocationCircle locationCircle = (LocationCircle) childMarker.getObject();
			if (locationCircle != null) {
				locationCircle.setVisible(true);
			}
			// With no address in the report, a reverse geocode is started and the address view is
			// filled asynchronously by LocationGeocodeListener.
			if(TextUtils.isEmpty(report.getAddr())){
				LatLonPoint point = new LatLonPoint(Double.parseDouble(report.getLat()),
						Double.parseDouble(report.getLon()));
				this.searchAddress(point);
			}else{
				this.addressView.setText(report.getAddr());
			}
			// Replaces the online/offline text set above with the location source of this report.
			this.showLocationType(report.getType());
			this.statusView.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			//手表定位异常
			if(this.childMarker!=null){
				this.childMarker.setVisible(false);
				LocationCircle locationCircle = (LocationCircle) childMarker.getObject();
				if (locationCircle != null) {
					locationCircle.setVisible(false);
				}
			}
			if(this.myMarker!=null&&this.autoMoveCamera){
				aMap.moveCamera(CameraUpdateFactory
						.changeLatLng(this.myMarker.getPosition()));
				aMap.moveCamera(CameraUpdateFactory.zoomTo(15.5f));
			}
			this.addressView.setText(activity.getStringById(R.string.location_failed));
			this.addressView.setTextColor(getResources().getColor(R.color.red));
			this.statusView.setVisibility(View.GONE);
		}
	}

	/**
	 * 构建定位图层的样式
	 * @return
	 */
	private MyLocationStyle buildLocationStyle() {
		// Without a current watch no icon is set, so the map SDK's default location icon is used.
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		if (HKApplication.getInstance().getCheckWatch() != null) {
			myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(getDrawableId(
					"map_"+HKApplication.getInstance().getCheckWatch().gxID)));
		}
		myLocationStyle.strokeColor(Color.RED);
		myLocationStyle.radiusFillColor(Color.argb(80, 199, 197, 195));
		// 设置圆形的边框粗细
		myLocationStyle.strokeWidth(0.1f);
		return myLocationStyle;
	}

	/**
	 * 初始化地图界面
	 */
	private void initMap() {
		aMap = mapView.getMap();
		// Points the map SDK at the offline map directory for this context.
		MapsInitializer.sdcardDir = OfflineMapPaths.getOfflineMapPath(context);
		aMap.setOnMapClickListener(this);
		aMap.getUiSettings().setScaleControlsEnabled(false);
		aMap.getUiSettings().setZoomControlsEnabled(false);
		aMap.setMyLocationStyle(this.buildLocationStyle());
		aMap.getUiSettings().setRotateGesturesEnabled(false);
		aMap.setLocationSource(locationSource);// 设置定位监听
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位
		// Follow mode keeps the map on the phone's location while fixes arrive.
		aMap.setMyLocationType(AMap.LOCATION_TYPE_MAP_FOLLOW);
		aMap.setOnMarkerClickListener(new LocationMarkerClickListener(this));
		geocodeSearch = new GeocodeSearch(activity);
		geocodeSearch
				.setOnGeocodeSearchListener(new LocationGeocodeListener(this));
		aMap.setInfoWindowAdapter(new LocationInfoWindowAdapter(this));
	}

	/**
	 * 检查网络状态，如果没有网络显示网络设置对话框
	 */
	private void showNetworkDialog() {
		// Shown only when no network is available; the dialog instance is reused and its buttons
		// and message are reset on each call.
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			if (settingDialog == null) {
				settingDialog = new ConfirmDialog(activity);
			}
			settingDialog.setPositiveButton(
					activity.getStringById(R.string.setting),
					new LocationSettingsListener(this));
			settingDialog.setNegativeButton(
					activity.getStringById(R.string.cancel),
					new CancelListener(this));
			// The dialog cannot be dismissed by back or by an outside touch, so one of the two
			// buttons must be chosen.
			settingDialog.setCancelable(false);
			settingDialog.setCanceledOnTouchOutside(false);
			settingDialog.setMessage(
					activity.getStringById(R.string.network_settings_title));
			settingDialog.show();
		}
	}

	/**
	 * Created with the fragment; initMap installs it on the map and onPause deactivates it.
	 */
	public LocationSource locationSource = new LocationSourceAdapter( this);

	private void showLocationType(String type) {
		// A null or non-numeric type throws NumberFormatException; in showReport this lands in its
		// catch and the report is shown as failed.
		int convertType = Integer.parseInt(type);
		String locType = "";
		// 1, 2 and 3 map to the GPS, Wi-Fi and LBS status strings; any other number leaves the
		// status text empty.
		switch (convertType) {
		case 1:
			locType = activity.getStringById(R.string.watch_status_gps);
			break;
		case 2:
			locType = activity.getStringById(R.string.watch_status_wifi);
			break;
		case 3:
			locType = activity.getStringById(R.string.watch_status_lbs);
			break;
		default:
			break;
		}
		this.statusView.setText(locType);
	}

	private int getDrawableId(String name) {
		// Looks the name up among this app's drawables; getIdentifier returns 0 when there is no
		// match.
		return this.context.getResources().getIdentifier(name, "drawable",
				activity.getPackageName());
	}

	protected void initViews() {
		// Reads from getView(), so it is valid only after onCreateView has returned the layout.
		this.addressView = (TextView) this.getView().findViewById(
				R.id.tv_address);
		this.statusView = (TextView) this.getView()
				.findViewById(R.id.tv_status);
		this.getView().findViewById(R.id.bt_schoolhome)
				.setOnClickListener(this);
		this.getView().findViewById(R.id.bt_footerprint)
				.setOnClickListener(this);
		this.getView().findViewById(R.id.bt_switch).setOnClickListener(this);
		this.getView().findViewById(R.id.bt_switch).setOnClickListener(this);
		this.getView().findViewById(R.id.lbtn_positin).setOnClickListener(this);
		this.getView().findViewById(R.id.lbtn_dial).setOnClickListener(this);

	}

	/**
	 * 渲染InfoWindow
	 * @param marker
	 * @param view
	 */
	public void fillInfoWindow(Marker marker, View view) {
		marker.getTitle();
		// Only the snippet is drawn, in the marker_clicked colour at text size 20; a marker
		// without a snippet shows empty text.
		String snippet = marker.getSnippet();
		TextView snippetUi = ((TextView) view
				.findViewById(R.id.tv_info_snippet));
		if (snippet != null) {
			SpannableString snippetText = new SpannableString(snippet);
			snippetText.setSpan(new ForegroundColorSpan(getResources()
					.getColor(R.color.marker_clicked)), 0,
					snippetText.length(), 0);
			snippetUi.setTextSize(20);
			snippetUi.setText(snippetText);
		} else {
			snippetUi.setText("");
		}
	}
	
	/**
	 * 地址获取
	 * @param point
	 */
	public void searchAddress(LatLonPoint point) {
		// Reverse geocodes within a 50 radius using AMap coordinates; the result comes back later
		// on the geocode listener set in initMap.
		RegeocodeQuery query = new RegeocodeQuery(point, 50,
				GeocodeSearch.AMAP);
		geocodeSearch.getFromLocationAsyn(query);
	}

	/**
	 * 构建WIFI定位的请求参数
	 * @param aMapLocation
	 * @return
	 */
	private WifiPara buildWifiPara(AMapLocation aMapLocation) {
		// 构建请求参数
		WifiPara.PosiEntity posi = new WifiPara.PosiEntity("" + aMapLocation.getLatitude(),
				"" + aMapLocation.getLongitude(), "0", aMapLocation.getAddress());
		ArrayList<ScanResult> wifiCache = null;
		WifiInfo connection = null;

		wifiCache = LoginChecker.getScanResults(context);
		connection = LoginChecker.getConnectionInfo(context);

		ArrayList<WifiPara.WifisEntity> wifis = new ArrayList<WifiPara.WifisEntity>();
		for (ScanResult netInfo : wifiCache) {
			// The BSSID loses its colons, e.g. "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff".
			String[] strArray = netInfo.BSSID.split(":");
			String macStr = new String();
			for (int i = 0; i < strArray.length; i++) {
				macStr = macStr + strArray[i];
			}
			String ssid = netInfo.SSID;
			String level = "" + netInfo.level;
			WifiPara.WifisEntity wifi = new WifiPara.WifisEntity(macStr, ssid,
					level, "0");
			// WifiInfo.getSSID returns the name in double quotes, so the scanned SSID is quoted
			// before comparing; the entity keeps the unquoted name.
			ssid = "\"" + ssid + "\"";
			if (connection != null && !TextUtils.isEmpty(connection.getSSID())) {
				if (ssid.equals(connection.getSSID())) {
					// Marks the scanned network that matches the phone's current connection; all
					// others keep "0".
					wifi.setIsCon("1");
				}
			}
			wifis.add(wifi);
		}
		WifiPara param = new WifiPara();
		param.setWifis(wifis);
		param.setPosi(posi);
		return param;
	}
	
	/**
	 * 显示缓存的手表位置，查询最新位置并定时刷新
	 */
	public void requestLocation() {
		// Order: status text from the current watch, then the cached report drawn at once, then a
		// fresh query, then the next refresh scheduled.
		autoMoveCamera = true;
		if (HKApplication.getInstance().getCheckWatch() != null) {
			if(HKApplication.getInstance().getCheckWatch().isOnline.equals("1")){
				this.statusView.setText(activity.getStringById(R.string.watch_status_online));
			}else{
				this.statusView.setText(activity.getStringById(R.string.watch_status_offline));
			}
		} else {
			this.statusView.setText(activity.getStringById(R.string.activate_watch_prompt));
		}
		ReportWacthLoc report = (ReportWacthLoc) AttributeCache
				.getEntity(ReportWacthLoc.class);
		if (report != null && report != null) {
			// A cached report is shown only if it has a longitude; otherwise the map waits for the
			// new answer.
			if (!TextUtils.isEmpty(report.getLon())) {
				this.showReport(report);
			}
		}
		try {
			this.handler.removeCallbacks(refreshRunnable);
		} catch (Exception e) {
		}
		if(activity.getImei() != null){
			// The query is sent only with both an IMEI and a logged-in user, but the refresh below
			// is scheduled in either case.
			if (HKApplication.getInstance().isLogin()) {
				ImeiPara param = new ImeiPara();
				param.imei = activity.getImei();
				param.date = "";
				// The same timestamp is kept in lastRequestTime and sent with the query.
				lastRequestTime = System.currentTimeMillis();
				activity.showToast(activity.waitMessage);
				activity.sendUploadBytes(RequestCommands.locQuery,
						String.valueOf(lastRequestTime), param,null);
			}
		}
		try {
			// Removing before posting leaves at most one pending refresh, however often
			// requestLocation is called.
			this.handler.removeCallbacks(refreshRunnable);
			this.handler.postDelayed(refreshRunnable, refreshInterval);
		} catch (Exception e) {
			this.handler.postDelayed(refreshRunnable, refreshInterval);
		}

	}

	/**
	 * 添加location图标
	 * @param latlng
	 * @param title
	 * @param drawableId
	 */
	private Marker addMarker(LatLng latlng,String title,int drawableId) {
		MarkerOptions options = new MarkerOptions();
		// The icon is rendered from an ImageView and centred on the point; the title is stored as
		// the snippet that fillInfoWindow shows.
		options.position(latlng);
		ImageView iconView = new ImageView(this.context);
		iconView.setImageResource(drawableId);
		options.icon(BitmapDescriptorFactory.fromView(iconView)).anchor(0.5f, 0.5f);
		options.snippet(title);
		options.perspective(true);
		return aMap.addMarker(options);
	}
	
	/**
	 * 更新Marker位置和动画
	 * @param marker
	 * @param radius
	 * @param position
	 * @param drawableId
	 * @param title
	 */
	private Marker updateMarker(Marker marker,Float radius,LatLng position,int drawableId,String title) {
		// A new marker gets a LocationCircle only when a radius is given; the phone marker is
		// passed null and never has one.
		if(marker==null){
			marker = this.addMarker(position,title,drawableId);
			marker.setFlat(true);
			marker.setAnchor(0.5f, 0.5f);
			if(radius!=null){
				LocationCircle locationCircle = new LocationCircle();
				locationCircle.addCircle(aMap, position, radius);
				locationCircle.startAnim(handler);
				marker.setObject(locationCircle);
			}
		}else{
			marker.setPosition(position);
			marker.setSnippet(title);
			LocationCircle locationCircle = (LocationCircle) marker.getObject();
			// On an existing marker the circle's animation is stopped, moved to the new centre and
			// restarted; a marker created without a circle does not gain one here.
			if(radius!=null&&locationCircle!=null){
				locationCircle.stopAnim();
				locationCircle.setCenter(position);
				locationCircle.setRadius(radius);
				locationCircle.startAnim(handler);
			}
		}
		if(clickedMarker!=null){
			clickedMarker.hideInfoWindow();
		}
		// The icon is rebuilt on every call, so a change of the current watch's avatar shows on
		// the next update.
		ImageView iconView = new ImageView(this.context);
		iconView.setImageResource(drawableId);
		marker.setIcon(BitmapDescriptorFactory
				.fromView(iconView));
		return marker;
	}

}

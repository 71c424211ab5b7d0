/*
 * Shows a watch's track for a day on an AMap MapView. onCreate sets up the map and then requests
 * today's track for the checked watch's IMEI, with LocusListReceiver handling locusListReply.
 * Marker, map, POI, info-window and day-button events go to helper classes that are given this
 * activity. As the map's LocationSource, it runs LBS location updates between activate and
 * deactivate, and onPause also calls deactivate.
 */
package cn.solbenix.hk.activity;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;
import cn.solbenix.hk.bean.LocusListEntity;
import cn.solbenix.hk.bean.LocusQueryPara;
import cn.solbenix.hk.log.OfflineMapPaths;
import cn.solbenix.hk.network.RequestCommands;
import cn.solbenix.hk.network.ResponseCommands;

import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 足迹主界面.
 */
public class FootprintActivity extends BaseActivity implements LocationSource {

	/**
	 * Stored by activate; the map supplies it to receive location updates.
	 */
	OnLocationChangedListener locationChangedListener;
	private LocationManagerProxy locationManager;
	private MapView mapView;
	Boolean activated = false;
	LatLng lastLatLng;

	AMap aMap;
	LocusListEntity locusList;
	// 上一步
	TextView prevButton;
	// 日期
	TextView dateView;
	// 下一步
	TextView nextButton;

	Marker startMarker; // 起点标记
	Marker endMarker; // 终点标记
	List<Marker> markers = new ArrayList<Marker>();
	Marker currentMarker;

	/**
	 * 计算航向.
	 */
	private double bearing(LatLng from, LatLng to) {
		// Equal longitudes make slope return MAX_VALUE. That case returns 0 when heading north and
		// 180 otherwise, without the -90 shift applied below.
		double slope = slope(from, to);
		if (slope == Double.MAX_VALUE)
			return to.latitude > from.latitude ? 0 : 180;
		double ang = Math.atan(slope) / Math.PI * 180;
		// atan gives degrees in (-90, 90), and the angle moves by 180 when the latitude change and
		// the slope differ in sign. For example, (0,0) to (1,1) gives slope 1, ang 45, res 45 and
		// result -45, while (0,0) to (1,-1) gives slope -1, ang -45, res 135 and result 45.
		double res = (to.latitude - from.latitude) * slope < 0 ? 180 + ang : ang;
		return res - 90;
	}

	/**
	 * 添加标记.
	 */
	Marker addMarker(LatLng centerPoint, int iconId, String snippet) {
		MarkerOptions markerOpt = new MarkerOptions();
		markerOpt.position(centerPoint);
		ImageView iv = new ImageView(context);
		iv.setImageResource(iconId);
		markerOpt.icon(BitmapDescriptorFactory.fromView(iv));
		markerOpt.snippet(snippet);
		markerOpt.perspective(true);
		return aMap.addMarker(markerOpt);
	}

	/**
	 * 显示跳动的标记.
	 */
	void bounceMarker(Marker marker, LatLng centerPoint) {
		// new Handler() binds to the calling thread's Looper, so the animation steps run on that
		// thread.
		Handler handler = new Handler();
		long start = SystemClock.uptimeMillis();

		Projection proj = aMap.getProjection();
		Point endPos = proj.toScreenLocation(centerPoint);
		// The target is moved 100 pixels up on screen and mapped back to a LatLng, which is passed
		// to MarkerAnimator along with the target.
		endPos.offset(0, -100);
		LatLng endPoint = proj.fromScreenLocation(endPos);

		BounceInterpolator interpolator = new BounceInterpolator();
		handler.post(new MarkerAnimator(this, start, interpolator, centerPoint, endPoint, marker, handler));
	}

	/**
	 * 计算斜率.
	 */
	private double slope(LatLng from, LatLng to) {
		// The same longitude would divide by zero and give infinity or NaN, so MAX_VALUE is
		// returned as a marker that bearing checks for.
		if (to.longitude == from.longitude) {
			return Double.MAX_VALUE;
		}
		return (to.latitude - from.latitude) / (to.longitude - from.longitude);
	}

	private AMapLocationListener locationCallback = new FootprintLocationListener(this);

	Polyline routeLine;

	/**
	 * 请求轨迹数据.
	 */
	private void requestLocus() {
		// 接收轨迹列表消息
		registerActionReceiver(new LocusListReceiver(this), ResponseCommands.locusListReply);

		LocusQueryPara locusQuery = new LocusQueryPara();

		locusQuery.imei = HKApplication.getInstance().getCheckWatch().imei;
		// 日期为当天
		locusQuery.dateStr = getTodayDate();
		sendRequest(RequestCommands.locusQuery, locusQuery, null);
	}

	/**
	 * 初始化地图.
	 */
	private void initMap() {
		// Points the map SDK's offline data directory at the path that OfflineMapPaths gives for
		// this app.
		MapsInitializer.sdcardDir = OfflineMapPaths.getOfflineMapPath(this);

		UiSettings settings = aMap.getUiSettings();
		settings.setScaleControlsEnabled(false);
		settings.setZoomControlsEnabled(false);

		// With this activity as the location source and my-location enabled, the map calls
		// activate and deactivate here.
		aMap.setLocationSource(this);
		aMap.getUiSettings().setMyLocationButtonEnabled(false);
		aMap.getUiSettings().setRotateGesturesEnabled(false);
		aMap.setMyLocationEnabled(true);
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

		aMap.setOnMarkerClickListener(new FootprintMarkerClickListener(this));
		aMap.setOnMapClickListener(new FootprintMapClickListener(this));
		aMap.setOnPOIClickListener(new FootprintPoiClickListener(this));

		aMap.setInfoWindowAdapter(new FootprintInfoWindowAdapter(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_footprint);

		mapView = (MapView) findViewById(R.id.footprint_map);
		// MapView needs the saved state and each lifecycle call forwarded to it; onResume,
		// onPause, onSaveInstanceState and onDestroy do the same.
		mapView.onCreate(savedInstanceState);
		setTitleText(getStringById(R.string.home_menu_footprint));
		aMap = mapView.getMap();
		initMap();
		requestLocus();
	}

	@Override
	protected void initViews() {
		prevButton = (TextView) findViewById(R.id.prev_day);
		dateView = (TextView) findViewById(R.id.date_text);
		nextButton = (TextView) findViewById(R.id.next_day);

		dateView.setText(getTodayDate());
		nextButton.setVisibility(View.INVISIBLE);

		prevButton.setOnClickListener(new FootprintPrevDayListener(this));
		nextButton.setOnClickListener(new FootprintNextDayListener(this));
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Stopping location updates on pause keeps them from running while the map is not shown.
		deactivate();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	/**
	 * 渲染信息弹出窗.
	 */
	public void renderInfoWindow(Marker marker, View view) {
		String title = marker.getSnippet();
		TextView titleText = ((TextView) view.findViewById(R.id.title));
		// A marker without a snippet gets an empty title.
		if (title != null) {
			SpannableString styledTitle = new SpannableString(title);
			styledTitle.setSpan(new ForegroundColorSpan(Color.BLACK), 0, styledTitle.length(), 0);
			titleText.setTextSize(20);
			titleText.setText(styledTitle);
		} else {
			titleText.setText("");
		}
	}

	/**
	 * 激活定位.
	 */
	@Override
	public void activate(OnLocationChangedListener listener) {
		locationChangedListener = listener;
		activated = true;

		// A manager is created only when none exists, so repeated activate calls do not add more
		// listeners. deactivate clears it, so the next call builds a fresh one.
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(context);
			// Uses the "lbs" provider, with at least 60 * 1000 = 60000 ms and 15 m between
			// updates, delivered to locationCallback.
			locationManager.requestLocationData("lbs", 60 * 1000, 15, locationCallback);
		}
	}

	@Override
	public void deactivate() {
		if (locationManager != null) {
			locationManager.removeUpdates(locationCallback);
			locationManager.destroy();
		}
		locationManager = null;
	}

	public String getTodayDate() {
		Date date = new Date();
		// A new formatter is made on each call and uses the default time zone. The same yyyy-MM-dd
		// string serves as both the request date and the label.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(date);
	}
}

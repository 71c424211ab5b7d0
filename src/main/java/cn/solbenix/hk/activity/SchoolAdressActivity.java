/*
 * Lets the user choose a school location on an AMap map and keeps the choice in selectedAdress as
 * latitude and longitude strings. onCreate reads the title, the read-only flag, any stored address
 * and its display text from the intent. initMap then routes map clicks, marker clicks, camera
 * moves, search suggestions and reverse geocoding to separate listener classes that call back into
 * this activity. With a stored address, the map centres on it and places a marker. Without one,
 * the my-location layer is switched on, and each fix that reaches onLocationChanged is shown and
 * reverse-geocoded. Both marker helpers reset pendingName and post the place name to
 * SchoolAddressHandler.
 */
package cn.solbenix.hk.activity;

import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;
import cn.solbenix.hk.bean.WearSetPara;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * 学校地址
 */
public class SchoolAdressActivity extends BaseActivity implements
        AMapLocationListener {
	private MapView mapView;
	AutoCompleteTextView searchInput;
	private String localAddressText;
	private WearSetPara.AdressL localAdressData;
	public String title, cityName;
	AMap aMap;
	TextView addressView;
	/**
	 * Receives the place name posted by addPoiMarker and addMarkerAt; it is built in the field
	 * initializer, so it exists before onCreate runs.
	 */
	private Handler handler = new SchoolAddressHandler(this);

	/**
	 * Map callback for the my-location layer; onLocationChanged and onRestart update the map only
	 * while it is non-null.
	 */
	LocationSource.OnLocationChangedListener locationChangedListener;
	/**
	 * Most recent fix, replayed by onRestart so the address label is refilled without waiting for
	 * a new fix.
	 */
	private AMapLocation lastLocation;
	Boolean locationReceived = false;

	/**
	 * 定位结果回调
	 */
	@Override
	public void onLocationChanged(AMapLocation location) {
		// 定位成功回调信息，设置相关消息
		if (locationChangedListener != null && location != null) {
			locationChangedListener.onLocationChanged(location);// 显示系统小蓝点
			// The fix is kept and flagged, then reverse-geocoded within 50 m; the geocode result
			// arrives asynchronously at the SchoolGeocodeListener that initMap registers.
			lastLocation = location;
			locationReceived = true;
			addressView.setText(location.getAddress());
			regeocode(new LatLonPoint(location.getLatitude(), location
					.getLongitude()));
		}
	}

	@Override
	protected void initViews() {
		addressView = (TextView) findViewById(R.id.schoolCurrentAddress);
		searchInput = (AutoCompleteTextView) findViewById(R.id.schoolSearch);
		// SchoolTipWatcher receives every text change in the search box.
		searchInput.addTextChangedListener(new SchoolTipWatcher(this));
	}

	/**
	 * Uses geocodeSearch, which initMap creates, so this must not be called before onCreate has
	 * finished; results come back through the listener set there.
	 */
	public void regeocode(LatLonPoint point) {
		RegeocodeQuery query = new RegeocodeQuery(point, 50, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
		geocodeSearch.getFromLocationAsyn(query);
	}

	@Override
	protected void initListeners() {
		// Locating and searching are hidden when the screen is read-only, or when the selected
		// watch has an isAdmin value other than "1"; with no selected watch, only readOnly
		// decides.
		if (readOnly
				|| (HKApplication.getInstance().getCheckWatch() != null && !HKApplication
						.getInstance().getCheckWatch().isAdmin.equals("1"))) {
			findViewById(R.id.schoolLocate).setVisibility(View.GONE);
			searchInput.setVisibility(View.GONE);
		}
		// The click listener is attached even when the button has just been hidden.
		findViewById(R.id.schoolLocate).setOnClickListener(
				new SchoolLocateClickListener(this));
	}

	/**
	 * Starts as true; onCreate replaces it with the "isread" extra, which defaults to false.
	 */
	Boolean readOnly = true;
	LatLng currentLatLng;
	Boolean selected = false;
	WearSetPara.AdressL selectedAdress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title = getIntent().getStringExtra("title");
		// Callers put "isread"=false only for an existing address; a first address is picked too.
		readOnly = getIntent().getBooleanExtra("isread", false);
		// A stored address arrives as a serialized AdressL; when one is present, initMap shows it
		// instead of starting location.
		localAdressData = (WearSetPara.AdressL) getIntent().getSerializableExtra("LocalData");
		setContentView(R.layout.activity_school);
		setTitleText(this.title);
		// 获取地图控件引用
		mapView = (MapView) findViewById(R.id.mapScreen);
		mapView.onCreate(savedInstanceState);
		// initMap uses aMap together with searchInput and addressView, so all of them must already
		// be set when it runs.
		aMap = mapView.getMap();
		initMap();
	}

	private void initMap() {
		searchInput.setOnItemClickListener(new SchoolListItemClickListener(
				this));
		aMap.setOnMapClickListener(new SchoolMapClickListener(this));
		// Created here and used by regeocode; reverse-geocode results go to SchoolGeocodeListener.
		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch
				.setOnGeocodeSearchListener(new SchoolGeocodeListener(this));

		// 设置定位监听
		aMap.setLocationSource(locationSource);

		// 设置点击marker事件监听器
		aMap.setOnMarkerClickListener(new SchoolMarkerClickListener(this));
		// 设置当amap状态发生改变时的监听器，包括位置和缩放。
		aMap.setOnCameraChangeListener(new SchoolCameraListener(this));
		MyLocationStyle myLocationStyle = createLocationStyle();
		aMap.setMyLocationStyle(myLocationStyle);
		// Rotates the my-location icon by 180 degrees and sets the zoom controls' position value
		// to 0.
		aMap.setMyLocationRotateAngle(180);
		aMap.getUiSettings().setZoomPosition(0);
		// 设置定位的类型为定位模式，可以由定位、跟随或地图根据面向方向旋转几种
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
		// Editing an existing address: the stored lat and lon strings are parsed, so a non-numeric
		// value throws NumberFormatException here. The marker goes through addPoiMarker, so
		// selectedAdress starts as the stored point and its name is posted to the handler.
		if (localAdressData != null) {
			localAddressText = getIntent().getStringExtra("adressLocal");
			Double lon = Double.parseDouble(localAdressData.lon);
			Double lat = Double.parseDouble(localAdressData.lat);
			LatLng thisLatLng = new LatLng(lat, lon);
			// centerMarker keeps this marker; addMarker sets no object on it, so clearMarkers
			// leaves it in place unless its object is later set to the Integer 0.
			centerMarker = addPoiMarker(new Poi(localAddressText, thisLatLng), R.drawable.map_mark);
			if (!TextUtils.isEmpty(localAddressText))
				addressView.setText(localAddressText);
			CameraUpdate cameraUpdate = CameraUpdateFactory
					.changeLatLng(thisLatLng);
			aMap.moveCamera(cameraUpdate);
			// Two separate camera moves, with no animation: first centre on the point, then zoom
			// to level 18.
			cameraUpdate = CameraUpdateFactory.zoomTo(18f);
			aMap.moveCamera(cameraUpdate);
		} else {
			// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
			aMap.setMyLocationEnabled(true);
		}
	}

	/**
	 * 创建我的位置层样式
	 */
	private MyLocationStyle createLocationStyle() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.map_mark));// 设置定位蓝点的Style
		myLocationStyle.strokeColor(Color.RED);
		// An alpha of 80 out of 255 makes the accuracy circle about 31 percent opaque.
		myLocationStyle.radiusFillColor(Color.argb(80, 199, 197, 195));
		myLocationStyle.strokeWidth(0.1f);
		return myLocationStyle;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The MapView is destroyed after the base class; onPause, onResume and onSaveInstanceState
		// likewise forward to it, as the AMap MapView requires.
		mapView.onDestroy();
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// After deactivation, no new fixes reach onLocationChanged until the source is activated
		// again.
		locationSource.deactivate();
	}

	/**
	 * 重新显示
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// Replays the stored fix to the map and the label; no new reverse-geocode is started.
		if (locationChangedListener != null && lastLocation != null) {
			locationReceived = true;
			locationChangedListener.onLocationChanged(lastLocation);// 显示系统小蓝点
			addressView.setText(lastLocation.getAddress());
		}
	}

	/**
	 * Markers collected here are removed in bulk by clearMarkers; the two add helpers do not put
	 * their markers in this list.
	 */
	List<Marker> markers = new ArrayList<Marker>();
	LocationManagerProxy locationManager;
	/**
	 * Passed to aMap in initMap and deactivated in onPause.
	 */
	private LocationSource locationSource = new SchoolLocationSource(this);

	/**
	 * Shared marker builder: the drawable resource is wrapped in an ImageView and turned into the
	 * icon, and text becomes the title. The marker is returned but not recorded in markers.
	 */
	private Marker addMarker(LatLng thisLatLng, String text, int resource) {
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(thisLatLng);
		ImageView iconView = new ImageView(context);
		iconView.setImageResource(resource);
		markerOptions.icon(BitmapDescriptorFactory.fromView(iconView));
		Marker marker = aMap.addMarker(markerOptions);
		marker.setTitle(text);
		return marker;
	}

	/**
	 * 添加标记
	 * 
	 * @param poi
	 * @param resource
	 */
	Marker addPoiMarker(Poi poi, int resource) {
		// Replaces selectedAdress with the POI's coordinates written as strings, so latitude 22.54
		// becomes "22.54". Clears pendingName and posts the POI name to the handler before drawing
		// the marker; sendMessage only queues it, so the handler runs after this call returns.
		this.selectedAdress = new WearSetPara.AdressL();
		this.selectedAdress.lat = "" + poi.getCoordinate().latitude;
		this.selectedAdress.lon = "" + poi.getCoordinate().longitude;
		pendingName = null;
		Message msg = handler.obtainMessage();
		msg.obj = poi.getName();
		handler.sendMessage(msg);
		return addMarker(poi.getCoordinate(), poi.getName(), resource);
	}

	String pendingName;
	
	/**
	 * Same steps as addPoiMarker, but with separate strings: label is posted to the handler, while
	 * text becomes the marker title.
	 */
	final Marker addMarkerAt(Double lat, Double lon, String label, String text,
			int resource) {
		this.selectedAdress = new WearSetPara.AdressL();
		this.selectedAdress.lat = "" + lat;
		this.selectedAdress.lon = "" + lon;
		pendingName = null;
		Message msg = handler.obtainMessage();
		msg.obj = label;
		handler.sendMessage(msg);
		LatLng thisLatLng = new LatLng(lat, lon);
		return addMarker(thisLatLng, text, resource);
	}

	void changeCamera(CameraUpdate update, AMap.CancelableCallback callback) {
		// Animates over 1000 ms; AMap reports finish or cancel to callback.
		aMap.animateCamera(update, 1000L, callback);
	}

	// 标记从目标点上方弹跳落到目标点
	void jumpMarker(Marker marker, LatLng target) {
		// Handler() binds to the calling thread's looper, so this must run on a thread that has
		// one, normally the UI thread.
		Handler jumpHandler = new Handler();
		long start = SystemClock.uptimeMillis();
		Projection projection = aMap.getProjection();
		Point startPoint = projection.toScreenLocation(target);
		// The start point is the target's screen position moved 100 pixels up, then converted back
		// to a LatLng. It is handed to SchoolMarkerAnimator with the start time, the
		// BounceInterpolator and jumpHandler.
		startPoint.offset(0, -100);
		LatLng startLatLng = projection.fromScreenLocation(startPoint);
		BounceInterpolator interpolator = new BounceInterpolator();
		jumpHandler.post(new SchoolMarkerAnimator(this, start, interpolator,
				target, startLatLng, marker, jumpHandler));
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	private GeocodeSearch geocodeSearch;

	List<String> tipNames = new ArrayList<String>();
	PoiResult poiResult;

	PoiSearch.Query poiQuery;

	/**
	 * Removes every marker in markers and empties the list. centerMarker is removed and set to
	 * null only when its object is the Integer 0; a null object leaves it in place.
	 */
	protected void clearMarkers() {
		for (Marker marker : markers) {
			marker.remove();
		}
		markers.clear();
		Integer tag = centerMarker != null ? (Integer) centerMarker.getObject() : null;
		if (centerMarker != null && tag != null && tag.equals(0)) {
			centerMarker.remove();
			centerMarker = null;
		}
	}

	private int pageNum = 0;

	/**
	 * Starts a fresh search from the first page: pageNum resets to 0, the trimmed search text is
	 * the keyword, the second Query argument is null, and each page holds at most 10 results. Each
	 * call builds a new PoiSearch that replaces the previous one; results go to
	 * SchoolPoiSearchListener, and showLoading is called before the async request.
	 */
	protected void doSearchQuery() {
		this.showLoading();
		pageNum = 0;
		poiQuery = new PoiSearch.Query(getTrimmedText(searchInput), null);
		poiQuery.setPageSize(10);
		poiQuery.setPageNum(pageNum);
		poiSearch = new PoiSearch(SchoolAdressActivity.this, poiQuery);
		poiSearch.setOnPoiSearchListener(new SchoolPoiSearchListener(this));
		poiSearch.searchPOIAsyn();
	}

	private PoiSearch poiSearch;
	Marker centerMarker;
}

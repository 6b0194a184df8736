/*
 * Shows an AMap map centred on coordinates passed in the launching intent and draws the device
 * position with a custom marker. The activity is the map's location source: the map hands it a
 * listener through activate, and fixes from the shared LocationHelper are forwarded to that
 * listener in onLocationChanged. Location updates are registered and started in onResume and
 * removed and stopped in onPause, so the marker only moves while the screen is in the foreground.
 * The MapView lifecycle calls mirror the activity's own.
 */
package com.velbenor.sports.views.activitys;

import android.graphics.Color;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.velbenor.sports.R;
import com.velbenor.sports.model.LocationHelper;

public class MapActivity extends BaseActivity implements LocationSource,
		LocationHelper.LocationListener {

	private MapView mapView;
	private AMap aMap;

	private OnLocationChangedListener locationChangedListener;
	private AMapLocationClient locationManager;

	/**
	 * Read from the intent as the latitude handed to moveToLocation; 0 when the extra is missing.
	 */
	private double gpsX;
	/**
	 * Longitude counterpart of gpsX, also 0 by default.
	 */
	private double gpsY;

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_map;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mapView must already be assigned by initViews during super.onCreate, and gpsX and gpsY
		// by initDatas, because initMap uses both.
		mapView.onCreate(savedInstanceState);
		initMap();
	}

	@Override
	protected void initDatas() {
		super.initDatas();
		gpsX = getIntent().getDoubleExtra("key_gpsx", 0);
		gpsY = getIntent().getDoubleExtra("key_gpsy", 0);
	}

	@Override
	protected void initViews() {
		super.initViews();
		mapView = (MapView) findViewById(R.id.map);
	}

	private void initMap() {
		if (aMap == null) {
			// Fetches the map only once, so a repeated initMap keeps the same AMap instance.
			aMap = mapView.getMap();
		}
		initMyLocation();
	}

	private void initMyLocation() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));// 设置小蓝点的图标
		myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
		myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色
		myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));// 设置圆形的填充颜色
		myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
		aMap.setMyLocationStyle(myLocationStyle);
		// Registering this activity makes the map call activate when the location layer is turned
		// on below.
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
		// With no extras this centres the camera on (0, 0) at zoom 15.
		moveToLocation(gpsX, gpsY);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		LocationHelper.getInstance().addLocationListener(this);
		LocationHelper.getInstance().startLocation(8000l, 5.0f, false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		LocationHelper.getInstance().removeLocationListener(this);
		LocationHelper.getInstance().stopLocation();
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

	@Override
	public void activate(OnLocationChangedListener listener) {
		// Kept so onLocationChanged can push fixes into the map's blue-dot layer; cleared again by
		// deactivate.
		locationChangedListener = listener;
	}

	@Override
	public void deactivate() {
		locationChangedListener = null;
	}

	private void moveToLocation(double gpsLat, double gpsLng) {
		CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(
				gpsLat, gpsLng), 15);
		aMap.moveCamera(update);
	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// Fixes that arrive before activate or after deactivate are dropped.
		if (locationChangedListener != null && aLocation != null) {
			locationChangedListener.onLocationChanged(aLocation);
		}
	}

}

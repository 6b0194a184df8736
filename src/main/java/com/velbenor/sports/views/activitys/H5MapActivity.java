/*
 * Shows one place on an AMap map. initDatas reads coordinates, address, name and tag from the
 * intent, initViews finds the MapView, and onCreate then creates the map and adds a marker
 * centered on the point with its info window open. The activity's lifecycle calls are forwarded to
 * the MapView.
 */
package com.velbenor.sports.views.activitys;

import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.velbenor.sports.R;

public class H5MapActivity extends BaseActivity {

	private MapView mapView;
	private AMap map;

	private double lat;
	private double lng;
	private String address;
	private String name;
	private String tag;

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_addr_map;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// mapView must already be assigned by initViews here; the saved state lets the map restore
		// itself.
		mapView.onCreate(savedInstanceState);
		initMap();
	}

	@Override
	protected void initDatas() {
		super.initDatas();

		// Missing coordinates default to 0, which puts the marker at latitude 0, longitude 0.
		this.lat = getIntent().getDoubleExtra("key_gpsx", 0);
		this.lng = getIntent().getDoubleExtra("key_gpsy", 0);
		this.address = getIntent().getStringExtra("key_addr");
		this.name = getIntent().getStringExtra("key_name");
		this.tag = getIntent().getStringExtra("key_tag");
	}

	@Override
	protected void initViews() {
		super.initViews();

		setTitle(name);
		setLeftButtonResoure(getStringFromResoure(R.string.text_back));
		mapView = (MapView)findViewById(R.id.map);
	}

	private void initMap() {
		// Reuses the map object once it has been obtained.
		if (map == null) {
			map = mapView.getMap();
		}
		addMarker();
	}

	private void addMarker() {
		LatLng llb = new LatLng(lat, lng);
		moveCamera(lat, lng);
		// Icon centered on the point, with tag as the title and address as the snippet; draggable
		// lets the user move the marker.
		MarkerOptions options = new MarkerOptions().anchor(0.5f, 0.5f).position
				(llb)
				.title(tag)
				.snippet(address)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_activity_didian))
				.draggable(true)
				.period(50);
		Marker marker = map.addMarker(options);
		// Opens the title bubble without waiting for a tap.
		marker.showInfoWindow();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// MapView needs each of these lifecycle calls forwarded to manage its rendering and
		// resources.
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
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
	 * 移动镜头到指定的位置
	 */
	private void moveCamera(double latitude, double longitude){
		// Moves straight to zoom level 15 without animation.
		CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude),
				15.0f);
		map.moveCamera(update);
	}
}

/*
 * Shows one address on an AMap map. Coordinates and address text arrive as intent extras. initMap
 * fetches the map and drops a marker whose info window shows the address. The MapView is forwarded
 * each lifecycle callback. onCreate uses mapView and the coordinates, so initViews and initDatas
 * must already have set them by the time it reaches mapView.onCreate.
 */
package com.velbenor.sports.views.activitys;

import android.content.Intent;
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

/**
 * 地址地图界面
 */
public class AddrMapActivity extends BaseActivity {

    private String address;
    /**
     * gpsX is used as latitude and gpsY as longitude when the LatLng is built; both default to 0.0
     * when the extras are missing.
     */
    private double gpsX, gpsY;
    private MapView mapView;
    private AMap aMap;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_addr_map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forwarded before initMap, so the map view is created before its map is requested.
        mapView.onCreate(savedInstanceState);

        initMap();
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        Intent intent = getIntent();
        gpsX = intent.getDoubleExtra("key_gpsx", 0.0);
        gpsY = intent.getDoubleExtra("key_gpsy", 0.0);
        address = intent.getStringExtra("key_addr");
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(getStringFromResoure(R.string.title_address));
        setLeftButtonResoure(getStringFromResoure(R.string.text_back));
        mapView = (MapView) findViewById(R.id.map);
    }

    private void initMap() {
        // The map is fetched only once; later calls reuse aMap.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        addMarker();
    }

    private void addMarker() {
        LatLng latLng = new LatLng(gpsX, gpsY);
        moveCamera(gpsX, gpsY);
        // The 0.5/0.5 anchor centres the icon on the point. The address is used as the snippet.
        // The info window is opened at once, so the address shows without a tap.
        Marker marker = aMap
                .addMarker(new MarkerOptions()
                        .anchor(0.5f, 0.5f)
                        .position(latLng)
                        .title(getStringFromResoure(R.string.title_address))
                        .snippet(address)
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.icon_paobu_dingwei))
                        .draggable(true).period(50));
        marker.showInfoWindow();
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

    private void moveCamera(double lat, double lon) {
        // Sets zoom level 15 and the position in a single camera move, with no animation.
        CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(
                new LatLng(lat, lon), 15.0f);
        aMap.moveCamera(cu);
    }
}

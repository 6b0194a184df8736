/*
 * Screen that shows one location on an AMap map, with a marker titled by the place name and an
 * info window showing the address. initDatas reads the coordinates, address and name from intent
 * extras, and initViews finds the MapView. onCreate then runs init to fetch the map, centre it at
 * zoom 15 and add the marker. Each lifecycle callback is forwarded to the MapView, which the map
 * view needs in order to manage its own state.
 */
package com.velbenor.sports.h5;

import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.velbenor.sports.R;
import com.velbenor.sports.views.activitys.BaseActivity;

public class H5MapActivity extends BaseActivity {
    private MapView mMapView;
    private AMap mMap;
    private double mGpsX, mGpsY;
    private String mAddr;
    private String title;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_addr_map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mMapView must already be assigned by initViews here. The MapView must get onCreate
        // before init asks it for the map.
        mMapView.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // key_gpsx is used as latitude and key_gpsy as longitude, since LatLng takes latitude
        // first. Missing extras default to 0.
        mGpsX = getIntent().getDoubleExtra("key_gpsx", 0);
        mGpsY = getIntent().getDoubleExtra("key_gpsy", 0);
        mAddr = getIntent().getStringExtra("key_addr");
        title = getIntent().getStringExtra("key_name");
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(title);
        setLeftButtonResoure(getStringFromResoure(R.string.text_back));
        mMapView = (MapView) findViewById(R.id.map);
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // The map is fetched only once; later calls reuse it.
        if (mMap == null) {
            mMap = mMapView.getMap();
        }

        setUpMap();
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        LatLng ll = new LatLng(mGpsX, mGpsY);

        moveLocation(mGpsX, mGpsY);

        // The marker is anchored at the centre of its icon and can be dragged. Its info window
        // opens at once, so the title and address show without a tap.
        mMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .position(ll)
                .title(title)
                .snippet(mAddr)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_activity_didian))
                .draggable(true).period(50))
                .showInfoWindow();// 设置默认显示一个infowinfow
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    /**
     * 调用moveCamera把可视区域移到指定坐标
     */
    private void moveLocation(double x, double y) {
        // The camera jumps straight to the point at a fixed zoom level of 15.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(x, y), 15);
        mMap.moveCamera(cameraUpdate);
    }
}

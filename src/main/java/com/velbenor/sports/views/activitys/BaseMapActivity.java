/*
 * Base for screens with an AMap MapView. It creates the map when the content view is set, forwards
 * the activity lifecycle to it and destroys it with the activity. It also acts as the map's
 * LocationSource: fixes from LocationModel2 go to the blue-dot listener and to subclass hooks.
 * GpsSignalCallback reports how many GNSS satellites are used in a fix. startLocation registers
 * both sources, and stopLocation, which releaseMap calls on destroy, removes them.
 */
package com.velbenor.sports.views.activitys;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.GnssStatus;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.velbenor.sports.R;
import com.velbenor.sports.model.LocationModel2;

/**
 * 带高德3D地图(MapView)的界面：地图的生命周期、定位(蓝点)和镜头移动
 */
public abstract class BaseMapActivity extends BaseToolBarActivity implements LocationSource,
        LocationModel2.FriendCallback {

    protected MapView mapView;
    protected AMap aMap;
    /** 地图所在的布局 */
    protected View mapLayout;
    /**
     * Kept so that setContentView, which runs inside BaseActivity.onCreate, can pass it to
     * MapView.onCreate.
     */
    private Bundle savedState;
    private LocationModel2 locationModel;
    private GpsSignalCallback gpsCallback;
    protected LocationSource.OnLocationChangedListener locationChangedListener;

    /** 地图控件的id */
    public int getMapViewId() {
        return getMapId();
    }

    public int getMapId() {
        return R.id.map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must be stored before super.onCreate, because that call runs setContentView.
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The layout must contain a MapView with getMapViewId(); otherwise the calls below throw a
        // NullPointerException.
        mapView = (MapView) findViewById(getMapViewId());
        mapLayout = mapView;
        mapView.onCreate(savedState);
        aMap = mapView.getMap();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // These hooks run after aMap was obtained in setContentView.
        initMap();
        onMapViewReady();
        onMapReady();
    }

    /** 地图初始化(二代界面) */
    public void initMap() {
    }

    public void onMapViewReady() {
    }

    public void onMapReady() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        // BaseActivity's teardown runs first, and then location is stopped and the map destroyed.
        super.onDestroy();
        releaseMap();
    }

    /** 停止定位并销毁地图 */
    public void releaseMap() {
        stopLocation();
        if (mapView != null) {
            mapView.onDestroy();
            // Set to null so the lifecycle forwards above skip a map that is already destroyed.
            mapView = null;
        }
    }

    // ---------- 镜头 ----------

    /** zoom 为0时保持当前缩放级别 */
    public void moveToLocation(double lat, double lng, float zoom) {
        if (zoom == 0) {
            // For example, zoom 0 while the camera is at 15 moves to (lat, lng) and keeps 15.
            zoom = aMap.getCameraPosition().zoom;
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom));
    }

    public void moveCamera(double lat, double lng, float zoom) {
        moveToLocation(lat, lng, zoom);
    }

    public void moveToLatLng(double lat, double lng, float zoom) {
        moveToLocation(lat, lng, zoom);
    }

    /** 按当前镜头重绘地图 */
    public void refreshCamera() {
        if (aMap != null && aMap.getCameraPosition() != null) {
            // Moves the camera to its own current position, which makes the map draw again.
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(aMap.getCameraPosition()));
        }
    }

    public Marker addMarker(double latitude, double longitude, int drawableId) {
        return aMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude))
                .icon(BitmapDescriptorFactory.fromResource(drawableId)));
    }

    public Marker addMarker(double latitude, double longitude, Bitmap bitmap) {
        return aMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude))
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
    }

    /** 定位蓝点的图标 */
    protected void setLocationIcon(int iconId) {
        MyLocationStyle style = new MyLocationStyle();
        style.myLocationIcon(BitmapDescriptorFactory.fromResource(iconId));
        // A transparent stroke and fill hide the accuracy circle, leaving only the icon.
        style.strokeColor(Color.TRANSPARENT);
        style.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(style);
    }

    // ---------- 定位 ----------

    /**
     * @param minTime     两次定位的最小间隔(毫秒)
     * @param minDistance 两次定位的最小距离(米)
     * @param continuous  false时定位一次
     */
    protected void startLocation(long minTime, float minDistance, boolean continuous) {
        if (locationModel == null) {
            // Created once and then reused. Each call adds this activity as a callback and asks
            // for fixes with the given interval, distance and mode.
            locationModel = new LocationModel2(this);
        }
        locationModel.addCallback(this);
        locationModel.requestLocation(minTime, minDistance, continuous);
        if (gpsCallback == null) {
            gpsCallback = new GpsSignalCallback(this);
            // Callbacks run on the main looper. Registering can throw, for example without
            // location permission; the error is printed and gpsCallback stays set.
            try {
                ((LocationManager) getSystemService(Context.LOCATION_SERVICE))
                        .registerGnssStatusCallback(gpsCallback, new Handler(getMainLooper()));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    protected void stopLocation() {
        if (locationModel != null) {
            locationModel.removeCallback(this);
            locationModel.stop();
        }
        // The callback is unregistered and cleared, so the next startLocation registers a new one.
        if (gpsCallback != null) {
            ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).unregisterGnssStatusCallback(gpsCallback);
            gpsCallback = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (locationChangedListener != null && location != null) {
            // The listener is set only while the map has this LocationSource active, and a null
            // fix is not passed to it.
            locationChangedListener.onLocationChanged(location);// 显示系统小蓝点
        }
        // Both hooks are called, even when location is null.
        onLocationUpdated(location);
        onLocationUpdate(location);
    }

    /** 收到新的位置 */
    public void onLocationUpdated(AMapLocation location) {
    }

    public void onLocationUpdate(AMapLocation location) {
    }

    /** GPS 卫星数变化 */
    public void onGpsSignalChanged(int num) {
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        locationChangedListener = listener;
    }

    @Override
    public void deactivate() {
        locationChangedListener = null;
    }

    /**
     * Holds a strong reference to the activity, so it must be removed through stopLocation.
     */
    static class GpsSignalCallback extends GnssStatus.Callback {
        final BaseMapActivity activity;

        GpsSignalCallback(BaseMapActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSatelliteStatusChanged(GnssStatus status) {
            // Counts only satellites used in the current fix: 12 tracked with 7 used in the fix
            // reports 7.
            int used = 0;
            for (int i = 0; i < status.getSatelliteCount(); i++) {
                if (status.usedInFix(i)) {
                    used++;
                }
            }
            activity.onGpsSignalChanged(used);
        }
    }
}

/*
 * Base activity for screens that show an AMap map. It passes the activity lifecycle on to the
 * MapView and connects a LocationTracker to the map's location layer. startLocation registers this
 * activity with the tracker, and each fix that reaches onLocationChanged is handed to the listener
 * the map supplied through activate. Because of that, the position dot moves only while the map
 * has activated this source. Subclasses supply the layout and map view ids, may override
 * onMapReady, and use the marker and camera helpers once aMap is set.
 */
package com.velbenor.sports.views.activitys;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.velbenor.sports.model.LocationTracker;

public abstract class BaseMapActivity2 extends BaseActivity implements LocationSource, LocationTracker.OnLocationListener {

    /**
     * Created in onCreate, so calling startLocation or stopLocation before then would fail with a
     * null reference.
     */
    private LocationTracker locationTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView must already be non-null here, and it is assigned only in initViews.
        mapView.onCreate(savedInstanceState);
        locationTracker = new LocationTracker(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mapView = (MapView) findViewById(getMapViewId());
        // If a map instance was already set, it is kept, so a repeated initViews reuses it instead
        // of fetching it again.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Hook that runs after aMap exists and the zoom buttons are hidden; the default body does
        // nothing.
        onMapReady();
    }

    public void onMapReady() {}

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
        mapView = null;
    }

    protected void setLocationIcon(int iconId){
        MyLocationStyle style = new MyLocationStyle();
        style.myLocationIcon(BitmapDescriptorFactory.fromResource(iconId));
        style.strokeColor(Color.TRANSPARENT);
        // A transparent stroke and a fill with zero alpha hide the accuracy circle, which leaves
        // only the icon visible.
        style.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(style);
    }

    public void moveToLocation(double lat, double lng, float zoom) {
        LatLng latLng = new LatLng(lat, lng);
        CameraUpdate cameraUpdate;
        // A zoom of 0 means "keep the current zoom". For example, moveToLocation(lat, lng, 0)
        // recentres at the present level, while a zoom of 16 jumps to level 16.
        if(zoom == 0){
            cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, aMap.getCameraPosition().zoom);
        }else {
            cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoom);
        }
        aMap.moveCamera(cameraUpdate);
    }

    public void refreshCamera() {
        // Moves the camera to the position it already has; the call is skipped while the map or
        // its camera position is not yet available.
        if (aMap != null && aMap.getCameraPosition() != null) {
            CameraUpdate cameraUpdate =
                    CameraUpdateFactory.newCameraPosition(aMap.getCameraPosition());
            aMap.moveCamera(cameraUpdate);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes are dropped before the map has called activate and after deactivate has cleared
        // the listener.
        if (locationChangedListener != null && aMapLocation != null) {
            locationChangedListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
        }
    }

    protected void startLocation(long minTime,float minDistance,boolean isLowPower){
        // The listener is registered before the tracker starts, so fixes from the start reach
        // onLocationChanged.
        locationTracker.addListener(this);
        locationTracker.start(minTime, minDistance, isLowPower);
    }

    protected void stopLocation(){
        locationTracker.removeListener(this);
        locationTracker.stop();
    }

    //定位监听
    protected LocationSource.OnLocationChangedListener locationChangedListener;

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        // Stored so that onLocationChanged has somewhere to forward fixes; the map hands it over
        // when its location layer is switched on.
        locationChangedListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        locationChangedListener = null;
    }

    /**
     * The two overloads differ only in where the icon comes from: a drawable resource id here and
     * a Bitmap below. Each returns the added Marker so the caller can keep a handle to it.
     */
    public Marker addMarker(double latitude,double longitude,int drawableId) {
        LatLng targetLatLng = new LatLng(latitude,longitude);
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(targetLatLng);
        markerOption.icon(BitmapDescriptorFactory.fromResource(drawableId));
        return aMap.addMarker(markerOption);
    }

    public Marker addMarker(double latitude, double longitude, Bitmap bitmap) {
        LatLng targetLatLng = new LatLng(latitude, longitude);
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(targetLatLng);
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        return aMap.addMarker(markerOption);
    }

    @Override
    public abstract int getLayoutId();

    /**
     * Id of the MapView inside the layout from getLayoutId, which initViews looks up.
     */
    public abstract int getMapViewId();

    protected MapView mapView;

    protected AMap aMap;

}

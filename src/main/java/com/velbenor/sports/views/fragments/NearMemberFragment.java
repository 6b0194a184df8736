/*
 * Shows nearby members as avatar markers on an AMap map instead of the list its parent class
 * builds. It reuses the inherited presenter: initData resets paging, reads the user's stored
 * position and requests members, and showMembers turns each returned member into a marker that
 * carries its MemberInfo, so a marker tap can ask the presenter for that member's detail. Location
 * fixes travel from LocationHelper, which is registered only between onResume and onPause, through
 * this fragment to the map's own listener, and only while the map has activated this fragment as
 * its location source. The fragment's lifecycle calls are forwarded to the MapView.
 */
package com.velbenor.sports.views.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.makeramen.roundedimageview.RoundedImageView;
import com.velbenor.sports.R;
import com.velbenor.sports.app.AppLog;
import com.velbenor.sports.db.helper.DbHelper;
import com.velbenor.sports.model.LocationHelper;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.NearMembersView;

import java.util.List;

/**
 * Extends the list fragment to keep its presenter and its page and filter hooks, but replaces the
 * layout and the view setup.
 */
public class NearMemberFragment extends NearMembersFragment implements
AMap.OnMarkerClickListener, LocationSource, LocationHelper.LocationListener,
NearMembersView {
    private MapView mapView;
    private AMap aMap;
    private double latitude;
    private double longitude;
    private OnLocationChangedListener locationListener;

    /**
     * Kept from onCreate because MapView.onCreate must receive the saved state, and the map view
     * only exists once initView runs.
     */
    private Bundle savedState;

    @Override
    public String getTitle() {
        return "附近的人";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    protected void initView(View view) {
        mapView = (MapView) view.findViewById(R.id.map);
        // MapView needs the host's lifecycle calls. This call and the onResume, onPause, onDestroy
        // and onSaveInstanceState forwards below keep the map in step with the fragment.
        mapView.onCreate(savedState);
        initMap();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initData() {
        // super.initData creates the presenter, so it must run before the presenter is used on the
        // following lines.
        super.initData();
        initMapMode();
        // The camera target comes from the presenter's stored location, not from a live fix.
        latitude = presenter.getMyLocation().getLat();
        longitude = presenter.getMyLocation().getLon();
        // Loads from the reset first page with true as the flag, where the list version passes
        // false.
        presenter.loadMembers(true);
    }

    /** 地图模式：从第一页取附近的人 */
    private void initMapMode() {
        presenter.resetPage();
    }

    @Override
    public void onLazyLoad() {
    	// Does not call super, so the inherited lazy load that requests members again is skipped;
    	// the map's initial load happens only in initData.
    	AppLog.info("onLayzeLoad");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is added on resume and removed in onPause, so fixes stop reaching the map
        // while the fragment is not resumed.
        this.registerLocationListener();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        this.unregisterLocationListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    private void initMap() {
        aMap = mapView.getMap();
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.location_marker));
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        // Both the stroke and the fill of the accuracy circle are transparent, so only the custom
        // location icon is visible.
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.strokeWidth(1.0F);
        aMap.setMyLocationStyle(myLocationStyle);
        // Makes this fragment the map's location source; the map then calls activate and
        // deactivate to hand over and withdraw its listener.
        aMap.setLocationSource(this);
        UiSettings settings = aMap.getUiSettings();
        settings.setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMarkerClickListener(this);
        moveCameraTo(latitude, longitude);
    }

    private void moveCameraTo(double latitude, double longitude) {
        CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLngZoom(
                new LatLng(latitude, longitude), 17);
        aMap.moveCamera(mCameraUpdate);
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        // Holds the map's listener; null means the map is not currently taking fixes.
        this.locationListener = listener;
    }

    @Override
    public void deactivate() {
        locationListener = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A fix that arrives before activate or after deactivate, or a null fix, is dropped rather
        // than forwarded.
        if (locationListener != null && amapLocation != null) {
            locationListener.onLocationChanged(amapLocation);
        }
    }

    public void registerLocationListener() {
        LocationHelper.getInstance().addListener(this);
    }

    public void unregisterLocationListener() {
        LocationHelper.getInstance().removeListener(this);
    }

    private void addMemberMarker(MemberInfo info, double picLatitude,
            double picLongitude) {
        // Inflated without a parent because the view only serves as the source of the marker's
        // icon bitmap.
        LinearLayout memberAvatorView = (LinearLayout) LayoutInflater.from(
                getActivity()).inflate(R.layout.layout_map_avator, null);
        RoundedImageView avatorView = (RoundedImageView) memberAvatorView.findViewById(R.id.iv_daren_avator);
        avatorView.setBorderColor(getResources().getColor(android.R.color.white));
        avatorView.setBorderWidth(1.0F
                * DensityUtil.dip2px(getActivity(), 2.0F));
        avatorView.setScaleType(ScaleType.CENTER_CROP);
        avatorView.setOval(true);
        avatorView.setImageDrawable(getResources().getDrawable(R.drawable.default_avator));
        LatLng latLng = new LatLng(picLatitude, picLongitude);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.period(10);
        markerOptions.draggable(false);
        // The icon is built while the view still shows the default drawable; the member's logo URL
        // is loaded into the same image view afterwards through AvatarLoadingListener.
        markerOptions.icon(BitmapDescriptorFactory.fromView(memberAvatorView));
        Marker marker = aMap.addMarker(markerOptions);
        // The MemberInfo attached here is what onMarkerClick reads back.
        marker.setObject(info);
        String url=info.getMemberLogo();
        imageLoader.displayImage(url,avatorView,imageOptions,new AvatarLoadingListener(this, avatorView));
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        MemberInfo info = (MemberInfo) marker.getObject();
        if (info != null) {
            presenter.loadMemberDetail(info.getUserId());
        }
        // Returning false lets the map still run its default marker-click handling after the
        // detail request.
        return false;
    }

    @Override
    public void showMembers(List<MemberInfo> list) {
        // Nothing is drawn without an activity, because addMemberMarker inflates views and reads
        // resources through it; a null list is ignored.
        if (getActivity() != null && list != null) {
            for (int i = 0; i < list.size(); i++) {
                MemberInfo localMemberInfo = list.get(i);
                new DbHelper(getActivity()).open();
                // getLocation holds the latitude at index 0 and the longitude at index 1, and each
                // is cast to Double before the marker is placed.
                addMemberMarker(localMemberInfo, ((Double) localMemberInfo.getLocation()
                        .get(0)).doubleValue(), ((Double) localMemberInfo.getLocation().get(1)).doubleValue());
            }
        }
    }   

	/**
	 * This callback and the empty ones below override inherited versions that act on the
	 * pull-to-refresh list and its adapter, which this map layout never sets up.
	 */
	@Override
	public void onRequestEnd() {
	}

	@Override
	public void hideLoadding() {
	}

    @Override
    public void onRefreshComplete() {
    }

    @Override
    public void onDataChanged() {
    }

    @Override
    public void onDataRefreshed() {
    }

    @Override
    public void scrollToTop() {
    }
}

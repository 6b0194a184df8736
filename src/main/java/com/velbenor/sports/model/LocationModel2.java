/*
 * Requests GPS fixes from Android's LocationManager, saves each fix as the current location in
 * AppPrefs, and passes it to every registered callback as an AMapLocation. requestLocation sets
 * the continuous flag that onLocationChanged reads, so a one-shot request removes updates on the
 * first fix. Updates are delivered on the main looper.
 */
package com.velbenor.sports.model;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.velbenor.sports.presenter.MainPresenter;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.model.bean.LocationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位：由系统的LocationManager取得位置，保存为当前位置并通知各监听者
 */
public class LocationModel2 implements LocationListener {

    public interface FriendCallback {
        void onLocationChanged(AMapLocation location);
    }

    private Context context;
    private LocationManager locationManager;
    private AppPrefs prefs;
    private List<FriendCallback> callbacks = new ArrayList<FriendCallback>();
    private boolean continuous;

    public LocationModel2(Context context) {
        // The application context is kept so this long-lived object does not hold on to an
        // Activity.
        this.context = context.getApplicationContext();
        this.prefs = new AppPrefs(context);
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void addCallback(FriendCallback callback) {
        // Adding the same callback twice has no effect, so each callback gets one call per fix.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(FriendCallback callback) {
        callbacks.remove(callback);
    }

    public void addListener(FriendCallback callback) {
        addCallback(callback);
    }

    public void removeListener(FriendCallback callback) {
        removeCallback(callback);
    }

    /**
     * @param minTime     两次定位的最小间隔(毫秒)，小于0按0
     * @param minDistance 两次定位的最小距离(米)
     * @param continuous  false时取得一次位置后停止
     */
    public void requestLocation(long minTime, float minDistance, boolean continuous) {
        this.continuous = continuous;
        try {
            // A negative minTime becomes 0, e.g. -500 gives 0; a RuntimeException, such as one for
            // a missing location permission, is printed and no updates start.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, Math.max(minTime, 0L),
                    minDistance, this, Looper.getMainLooper());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        locationManager.removeUpdates(this);
    }

    public void stopLocation() {
        stop();
    }

    /** 上报当前位置以查询周边 */
    public void queryAround(double lng, double lat, int distance, int type) {
        // Passes lng and lat to fetchNearbyClubs, and the reply goes to a handler that ignores it.
        new LocationModel(context).fetchNearbyClubs(lng, lat, new MainPresenter.IgnoredResponse());
    }

    @Override
    public void onLocationChanged(Location location) {
        if (!continuous) {
            stop();
        }
        AMapLocation aMapLocation = new AMapLocation(location);
        LocationInfo last = prefs.getLocation();
        // Only latitude and longitude change; city, district and address are copied from the
        // previously saved location.
        prefs.saveLocation(location.getLatitude(), location.getLongitude(), last.getCity(),
                last.getDistrict(), last.getAddr());
        // Iterates over a copy so a callback can remove itself during notification without a
        // ConcurrentModificationException.
        for (FriendCallback callback : new ArrayList<FriendCallback>(callbacks)) {
            callback.onLocationChanged(aMapLocation);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}

/*
 * A process-wide singleton that creates one LocationModel2 on first use and passes listener
 * registration and start and stop requests to it, so every listener shares one location request.
 * The model is built with SessionManager's context, which must be set before any call here because
 * the model's constructor reads it.
 */
package com.velbenor.sports.model;

/**
 * 全局的定位：监听者共用一个定位
 */
public class LocationHelper {

    public interface LocationListener extends LocationModel2.FriendCallback {
    }

    private static LocationHelper instance;
    private LocationModel2 locationModel;

    public static synchronized LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    private synchronized LocationModel2 model() {
        // Synchronized so two threads cannot create two models and split the listeners between
        // them.
        if (locationModel == null) {
            locationModel = new LocationModel2(SessionManager.getInstance().context);
        }
        return locationModel;
    }

    public void addListener(LocationListener listener) {
        model().addCallback(listener);
    }

    public void addLocationListener(LocationListener listener) {
        addListener(listener);
    }

    public void removeListener(LocationListener listener) {
        model().removeCallback(listener);
    }

    public void removeLocationListener(LocationListener listener) {
        removeListener(listener);
    }

    /**
     * @param continuous false时取得一次位置后停止
     */
    public void startLocation(long minTime, float minDistance, boolean continuous) {
        model().requestLocation(minTime, minDistance, continuous);
    }

    public void stopLocation() {
        model().stop();
    }
}

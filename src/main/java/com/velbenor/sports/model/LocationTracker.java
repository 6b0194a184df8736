/*
 * Keeps location updates coming for the map page. start passes the interval and distance on to the
 * inherited requestLocation with true as its third argument, whatever the power-saving flag says.
 */
package com.velbenor.sports.model;

import android.content.Context;

/**
 * 地图页的持续定位
 */
public class LocationTracker extends LocationModel2 {

    public interface OnLocationListener extends FriendCallback {
    }

    public LocationTracker(Context context) {
        super(context);
    }

    /**
     * @param isLowPower 省电模式：系统定位没有区分，按持续定位处理
     */
    public void start(long minTime, float minDistance, boolean isLowPower) {
        requestLocation(minTime, minDistance, true);
    }
}

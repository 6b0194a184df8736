/*
 * Drops an orange pin at the meetup's coordinates once the AMap has finished loading, and does
 * nothing while the activity's topic is still null.
 */
package com.velbenor.sports.views.activitys;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.velbenor.sports.R;

/**
 * 地图加载好后标出约运动的地点
 */
class ApplyDetailMapLoadedListener implements AMap.OnMapLoadedListener {

    final ShanYueApplyDetialActivity activity;

    ApplyDetailMapLoadedListener(ShanYueApplyDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
        if (activity.topic == null) {
            return;
        }
        // getGpsX is used as latitude and getGpsY as longitude. A null or non-numeric value throws
        // here and is caught, so the map is left without a pin.
        try {
            LatLng position = new LatLng(Double.parseDouble(activity.topic.getGpsX()),
                    Double.parseDouble(activity.topic.getGpsY()));
            activity.aMap.addMarker(new MarkerOptions().position(position)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ico_event_pin_orange)));
        } catch (Exception e) {
            // 没有坐标时不标
        }
    }
}

/*
 * Once the map has loaded, lays a shaded rectangle over the map and then asks the share helper to
 * load the trip points for the activity's sportId, passing 1.
 */
package com.velbenor.sports.views.activitys;

import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolygonOptions;

class TrackMapLoadedListener implements AMap.OnMapLoadedListener
{
    final TrackActivity activity;
    TrackMapLoadedListener(TrackActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onMapLoaded()
    {
        // 添加图层
        PolygonOptions options = new PolygonOptions();
        options.strokeWidth(0);
        options.zIndex(1);
        // 画一个四边形,并且添加黑色半透明的填充色
        options.add(new LatLng(62, 67), new LatLng(62, 143), new LatLng(-8, 143), new LatLng(-8, 67));
        // An alpha of 0x66 is 102 out of 255, which is about 40 percent opacity over black.
        options.fillColor(Color.parseColor("#66000000"));
        activity.map.addPolygon(options);
        activity.shareHelper.loadTripPoints(activity.sportId, 1);

    }
}

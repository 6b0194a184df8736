/*
 * Builds AMap static-map image URLs and moves an AMap MapView to a point with a marker. The API
 * key for the URL is read from the app's manifest meta-data on every call.
 */
package com.velbenor.sports.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

/**
 * 地图显示位置、静态地图图片地址
 */
public class MapUrlUtils {

    /**
     * 高德静态地图地址，经纬度在前，带标记
     */
    public static String getStaticMapUrl(Context context, String lng, String lat, int zoom, int width, int height) {
        String location = lng + "," + lat;
        // The same "lng,lat" string, with longitude first, serves as both the map centre and one
        // mid-sized marker labelled A.
        StringBuilder url = new StringBuilder("https://restapi.amap.com/v3/staticmap?location=")
                .append(location).append("&zoom=").append(zoom)
                .append("&size=").append(width).append("*").append(height)
                .append("&markers=mid,,A:").append(location);
        String key = getMapKey(context);
        // With no key in the manifest, the URL is returned without a key parameter.
        if (key != null) {
            url.append("&key=").append(key);
        }
        return url.toString();
    }

    /**
     * 地图移到该位置并加标记
     */
    public static void showLocation(MapView mapView, Double lng, Double lat) {
        // A missing view or coordinate leaves the map untouched.
        if (mapView == null || lng == null || lat == null) {
            return;
        }
        AMap map = mapView.getMap();
        // LatLng takes latitude first, the reverse of this method's parameter order.
        LatLng latLng = new LatLng(lat, lng);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        // Each call adds a new marker; markers from earlier calls stay on the map.
        map.addMarker(new MarkerOptions().position(latLng));
    }

    private static String getMapKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // Null when the application has no meta-data block or no entry under the AMap key
            // name.
            return info.metaData == null ? null : info.metaData.getString("com.amap.api.v2.apikey");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

package com.velbenor.sports.views.activitys;

import android.text.TextUtils;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;

/**
 * 闪约对象的坐标查到城市后显示出来
 */
class CityLoadedListener implements GeocodeSearch.OnGeocodeSearchListener {

    /** 高德搜索成功的返回码 */
    private static final int CODE_SUCCESS = 1000;

    /**
     * Target activity whose cityText shows the looked-up place name.
     */
    final ShanYueResultActivity activity;

    CityLoadedListener(ShanYueResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int code) {
        // Any code other than 1000, or a missing result or address, leaves cityText unchanged.
        if (code != CODE_SUCCESS || result == null || result.getRegeocodeAddress() == null) {
            return;
        }
        String city = result.getRegeocodeAddress().getCity();
        // An empty city falls back to the province name.
        if (TextUtils.isEmpty(city)) {
            city = result.getRegeocodeAddress().getProvince();
        }
        activity.cityText.setText(city);
    }

    /**
     * Forward geocoding results have no effect on this screen.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int code) {
    }
}

package com.velbenor.sports.data.prefs;

import android.content.Context;

import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.model.bean.LocationInfo;

/**
 * 最近一次定位的位置(本地保存)
 */
public class LocationCache {
    private AppPrefs prefs;

    public LocationCache(Context context) {
        prefs = new AppPrefs(context);
    }

    public LocationInfo getLastLocation() {
        return prefs.getLocation();
    }
}

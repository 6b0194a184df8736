package com.velbenor.sports.data.cache;

import android.content.Context;

import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.model.bean.LocationInfo;

/**
 * 最近一次定位的位置(本地保存)
 */
public class LocationHelper {
    private AppPrefs prefs;

    public LocationHelper(Context context) {
        prefs = new AppPrefs(context);
    }

    public LocationInfo getLastLocation() {
        return prefs.getLocation();
    }
}

/*
 * Hides the progress view and shows a fetched list of places on the location screen, building the
 * list on first use and refreshing it afterwards.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

import com.amap.api.services.core.PoiItem;

import java.util.List;

class PoiListUpdater implements Runnable {

    final SelectLocationActivity activity;
    final List<PoiItem> poiList;

    PoiListUpdater(SelectLocationActivity activity, List<PoiItem> poiList) {
        this.activity = activity;
        this.poiList = poiList;
    }

    @Override
    public void run() {
        activity.setProgressVisibility(View.GONE);
        if (activity.adapter == null) {
            activity.showPoiList(poiList);
        } else {
            activity.refreshAdapter();
        }
    }
}

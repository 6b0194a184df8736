/*
 * Receives the province, city and district picked in the city picker, stores them on
 * AddNewAddressActivity and shows them joined in one label.
 */
package com.velbenor.sports.views.activitys;

import com.lljjcoder.citypickerview.widget.b;

/**
 * 选好了省、市、区
 */
class CityPickCallback implements b.OnCityItemClickListener {

    final AddNewAddressActivity activity;

    CityPickCallback(AddNewAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String... citySelected) {
        // citySelected must hold at least three entries in province, city, district order; the
        // label joins them without separators, e.g. "A", "B", "C" shows "ABC".
        activity.province = citySelected[0];
        activity.city = citySelected[1];
        activity.area = citySelected[2];
        activity.receiverAddressProince.setText(activity.province + activity.city + activity.area);
    }

    /**
     * Cancelling keeps the previous selection.
     */
    @Override
    public void onCancel() {
    }
}

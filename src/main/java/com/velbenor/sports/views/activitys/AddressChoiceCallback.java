/*
 * Relays the area picked in an area-selection dialog back to the address-choice screen. It writes
 * the province into that screen's cityView and hides the tips view when no province came back.
 */
package com.velbenor.sports.views.activitys;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.velbenor.sports.views.AreaSelectDialog;

class AddressChoiceCallback implements AreaSelectDialog.OnAreaSelectListener
{
    final AddressChoiceActivity activity;
    AddressChoiceCallback(AddressChoiceActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onAreaSelected(Dialog dialog, String province, String city,
                               String district)
    {
        activity.cityView.setText(province);
        // City and district are not used. An empty or null province still replaces the text, and
        // only then is the tips view hidden.
        if (TextUtils.isEmpty(province))
        {
            activity.tipsView.setVisibility(View.GONE);
        }

    }
}

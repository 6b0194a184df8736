/*
 * Click handler for the GPS prompt on the sport screen. It opens the system location-source
 * settings with startActivityForResult, then dismisses the prompt.
 */
package com.velbenor.sports.views.activitys;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class LocationSettingsClickListener implements View.OnClickListener
{
   final SportActivity activity;
    LocationSettingsClickListener(SportActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onClick(View v)
    {
        try
        {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            activity.startActivityForResult(intent, 0);
        }
        catch (ActivityNotFoundException ex)
        {
            // A device with no screen for this settings action throws here. The trace is printed
            // and the dialog is still dismissed below.
            ex.printStackTrace();
        }

        activity.gpsDialog.dismiss();
    }
}

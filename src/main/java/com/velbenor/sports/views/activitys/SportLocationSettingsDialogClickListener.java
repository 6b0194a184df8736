/*
 * Opens the system location settings with request code 0 and closes its own AppDialog. It then
 * stores the check box state through sportPrefs as the MIUI-tips-shown flag.
 */
package com.velbenor.sports.views.activitys;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;

import com.velbenor.sports.views.widget.AppDialog;

class SportLocationSettingsDialogClickListener implements View.OnClickListener {


    final SportActivity activity;

    final AppDialog dialog;

    final CheckBox checkBox;

    SportLocationSettingsDialogClickListener(SportActivity activity, AppDialog dialog, CheckBox checkBox) {
        this.activity = activity;
        this.dialog = dialog;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            activity.startActivityForResult(intent, 0);
        } catch (ActivityNotFoundException e) {
            // A missing settings screen only prints the stack trace, and the steps below still
            // run.
            e.printStackTrace();
        }
        dialog.dismiss();
        // The box is read at click time, so the stored flag is whatever the user left checked. It
        // is saved even when the settings screen could not be opened.
        activity.sportPrefs.setMiuiTipsShown(checkBox.isChecked());
    }
}

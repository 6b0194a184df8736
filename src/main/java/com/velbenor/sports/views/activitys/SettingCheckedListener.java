/*
 * Forwards each check change of a compound button in SettingActivity to the settings presenter as
 * the new push-enabled state.
 */
package com.velbenor.sports.views.activitys;

import android.widget.CompoundButton;

class SettingCheckedListener implements CompoundButton.OnCheckedChangeListener {


    final SettingActivity activity;

    SettingCheckedListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.settingPresenter.setPushEnabled(isChecked);
    }
}

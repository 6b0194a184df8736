/*
 * Receives the status and response of an update check for SettingActivity and hides the loading
 * indicator afterwards.
 */
package com.velbenor.sports.views.activitys;

import com.umeng.update.UpdateResponse;

class SettingUpdateListener implements com.umeng.update.k {


    final SettingActivity activity;


    SettingUpdateListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void a(int status, UpdateResponse response) {
        // Status 0 hands the activity and the response to c.a. Status 1 shows the
        // already-up-to-date message. Any other status shows nothing.
        switch (status) {
            case 0: {
                com.umeng.update.c.a(activity, response);
                break;
            }
            case 1: {
                activity.showMsg("您已经是最新版本!");
                break;
            }
        }
        // This runs after the switch for every status, so the loading indicator always closes.
        activity.hideLoadding();
    }
}

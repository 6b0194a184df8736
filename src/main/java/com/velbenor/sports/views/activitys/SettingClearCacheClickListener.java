/*
 * Clears the cache through the settings presenter. It then shows the zero-cache label, dismisses
 * the dialog and shows a success message.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

import com.velbenor.sports.R;
import com.velbenor.sports.views.widget.AppAlertDialog;

class SettingClearCacheClickListener implements View.OnClickListener {


    final SettingActivity activity;
    final AppAlertDialog dialog;

    SettingClearCacheClickListener(SettingActivity activity, AppAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The in-progress label is set before clearCache and replaced as soon as it returns. The
        // zero label and the success message are shown regardless of what clearCache did.
        activity.setCacheSize(activity.getStringFromResoure(R.string.text_clear_cache_ing));
        activity.settingPresenter.clearCache();
        activity.setCacheSize(activity.getStringFromResoure(R.string.text_cache_zero));
        dialog.dismiss();
        activity.showMsg("清除缓存成功");
    }
}

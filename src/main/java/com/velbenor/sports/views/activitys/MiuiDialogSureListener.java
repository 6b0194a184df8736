/*
 * Handles the confirm button of the background-location prompt on the running screen: it stores
 * the ignore choice if ticked, closes the dialog and opens a permission screen for this app.
 */
package com.velbenor.sports.views.activitys;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;

import com.velbenor.sports.views.widget.AppDialog;

/**
 * 小米系统：去设置里打开本应用的后台定位权限；勾了“不再提示”就记下
 */
class MiuiDialogSureListener implements View.OnClickListener {

    final OutdoorRunActivity activity;
    final AppDialog dialog;
    final CheckBox ignoreBox;

    MiuiDialogSureListener(OutdoorRunActivity activity, AppDialog dialog, CheckBox ignoreBox) {
        this.activity = activity;
        this.dialog = dialog;
        this.ignoreBox = ignoreBox;
    }

    @Override
    public void onClick(View v) {
        // The ignore flag is only ever written as true here, so an unticked box leaves any earlier
        // choice untouched.
        if (ignoreBox.isChecked()) {
            activity.sportSettings.setMiuiTipIgnored(true);
        }
        dialog.dismiss();
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", activity.getPackageName());
        // Falls back to the standard app-details settings page when nothing handles the vendor
        // permission-editor action, so startActivity still has a target.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName()));
        }
        activity.startActivity(intent);
    }
}

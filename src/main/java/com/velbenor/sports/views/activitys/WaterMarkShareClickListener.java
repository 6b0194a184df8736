/*
 * Share handler for the watermark camera screen. It dismisses the dialog, uploads the saved
 * picture through the photo helper, and publishes a post to the activity's club. The post text is
 * a string resource formatted with a place phrase built from the stored location.
 */
package com.velbenor.sports.views.activitys;

import android.text.TextUtils;
import android.view.View;

import com.velbenor.sports.R;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.model.bean.LocationInfo;
import com.velbenor.sports.views.widget.AppAlertDialog;

class WaterMarkShareClickListener implements View.OnClickListener
{
    final WaterMarkCameraActivity activity;
    final AppAlertDialog dialog;
    WaterMarkShareClickListener(WaterMarkCameraActivity activity,AppAlertDialog dialog)
    {
        this.activity=activity;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
        activity.photoHelper.uploadFile(activity.savedPicturePath);
        SessionManager.getInstance().loadMember(activity).getMemberAlias();
        LocationInfo location = new AppPrefs(activity).getLocation();
        // City and then district are joined with no separator, each only when it is non-empty. If
        // neither exists, or no location is stored, the place phrase stays empty.
        StringBuilder address = new StringBuilder();
        if (null != location && !TextUtils.isEmpty(location.getCity()))
        {
            address.append(location.getCity());
        }
        if (null != location && !TextUtils.isEmpty(location.getDistrict()))
        {
            address.append(location.getDistrict());
        }
        // A non-empty place is prefixed with 在 before it is formatted into the title string. For
        // example, city A with district B gives 在AB, and no location gives "".
        String addressStr = (address.length() > 0) ? "在" + address.toString() : "";
        activity.photoHelper.publishDynamic(activity.clubId, activity.getString(R.string.title_share_club_on_sport_take, addressStr));
    }
}

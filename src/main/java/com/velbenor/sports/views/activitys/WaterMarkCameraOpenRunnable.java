/*
 * Opens the camera set by the watermark screen's cameraFacing through the CameraManager singleton.
 * If opening throws any exception, it shows the open-failed message and finishes the activity.
 */
package com.velbenor.sports.views.activitys;

import com.velbenor.sports.R;
import com.velbenor.sports.util.CameraManager;

class WaterMarkCameraOpenRunnable implements Runnable
{
    final WaterMarkCameraActivity activity;
    WaterMarkCameraOpenRunnable(WaterMarkCameraActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void run()
    {
        try
        {
            CameraManager.getInstance().openCamera(activity.cameraFacing, activity);

        }
        catch (Exception e)
        {
            activity.showMsg(activity.getString(R.string.text_open_camera_failed));
            activity.finish();
        }
    }
}

/*
 * One-second tick that reschedules itself. Each run adds one to the watermark duration, advances
 * the layout's time display and reposts itself on mUiHandler for 1000 ms later. To stop it, it
 * must be removed from that handler.
 */
package com.velbenor.sports.views.activitys;

class WaterMarkTimerRunnable implements Runnable
{
    final WaterMarkCameraActivity activity;
    WaterMarkTimerRunnable(WaterMarkCameraActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void run()
    {
        activity.waterMarkInfo.setDuration(activity.waterMarkInfo.getDuration()
                + 1L);
        activity.watermarkLayout.increaseTime();
        activity.mUiHandler.postDelayed(this, 1000L);
    }
}

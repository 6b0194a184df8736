/*
 * Shutter callback passed to takePicture that does nothing when the shutter fires and only holds
 * its owner.
 */
package com.velbenor.sports.util;

import android.hardware.Camera;

/**
 * 快门回调
 */
class ShutterListener implements Camera.ShutterCallback
{

    final CameraManager owner;

    ShutterListener(CameraManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void onShutter()
    {
    }

}

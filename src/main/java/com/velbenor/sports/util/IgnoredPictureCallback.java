/*
 * Camera picture callback that ignores the delivered data and only keeps the CameraManager that
 * created it.
 */
package com.velbenor.sports.util;

import android.hardware.Camera;

/**
 * 拍照回调,数据不做处理
 */
class IgnoredPictureCallback implements Camera.PictureCallback
{

    final CameraManager owner;
    
    IgnoredPictureCallback(CameraManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera)
    {
    }

}

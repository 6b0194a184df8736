/*
 * Receives the JPEG bytes captured by CameraManager.takePicture. It releases the camera first,
 * then decodes the bytes into a bitmap. It passes that bitmap, with the parameters stored on the
 * owner, to a CollageLauncher task chosen by the owner's mode.
 */
package com.velbenor.sports.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

import com.velbenor.sports.app.AppLog;
import com.velbenor.sports.collage.CollageLauncher;

/**
 * 拍照回调
 */
class PictureHandler implements Camera.PictureCallback
{
    final CameraManager owner;
    
    PictureHandler(CameraManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void onPictureTaken(final byte[] data, Camera camera)
    {
        // Releasing here stops the preview, so another shot needs openCamera and startPreview
        // again.
        CameraManager.getInstance().release();
        Bitmap bitmap = null;
        if (data != null)
        {

            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

        }

        // The bitmap is null if no data arrived or decoding failed; in that case no task is
        // launched.
        if (bitmap != null)
        {
            // Mode 2 launches the template task; 0 and every other value launch the layout task.
            switch (owner.mode)
            {
                case 0:
                    CollageLauncher.launchLayoutTask(bitmap, owner.photoSaveCallback, owner.width, owner.height, owner.bitmaps, owner.saveQuality);
                    break;
                case 2:
                    CollageLauncher.launchTemplateTask(bitmap, owner.photoSaveCallback, owner.width, owner.height, owner.bitmaps, owner.saveQuality);
                    break;
                default:
                    CollageLauncher.launchLayoutTask(bitmap, owner.photoSaveCallback, owner.width, owner.height, owner.bitmaps, owner.saveQuality);
                    break;
            }
            AppLog.error("camera bitmap width: " + bitmap.getWidth() + ",height: " + bitmap.getHeight());
        }

    }

}

/*
 * Singleton that owns one android.hardware.Camera. Call openCamera first, then startPreview with a
 * surface, then takePicture, and release when done. takePicture stores its collage parameters in
 * package-visible fields. The PictureHandler registered as the JPEG callback reads those fields
 * back through its owner reference when the image arrives. It then releases the camera, so another
 * shot needs openCamera and startPreview again.
 */
package com.velbenor.sports.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.velbenor.sports.app.AppLog;
import com.velbenor.sports.collage.CollageLauncher;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public class CameraManager
{

    /**
     * True only between a successful startPreview and release.
     */
    public boolean isPreviewing()
    {
        return previewing;
    }

    /**
     * Called synchronously right after Camera.open returns.
     */
    public static interface CameraOpenCallback
    {
        public void onOpened();
    }

    private Camera camera;

    private boolean previewing;

    private Camera.Parameters parameters;

    private static CameraManager instance;
    
    Camera.ShutterCallback shutterCallback = new ShutterListener(this);

    Camera.PictureCallback pictureCallback = new IgnoredPictureCallback(this);

    /**
     * This is passed as the third argument of takePicture, the JPEG callback, so PictureHandler
     * receives compressed JPEG bytes.
     */
    Camera.PictureCallback rawCallback = new PictureHandler(this);
    
    /**
     * Written by takePicture and read by PictureHandler when the picture arrives; a second
     * takePicture before then overwrites them.
     */
    int width,height;
    List<Bitmap> bitmaps;
    int saveQuality;
    CollageLauncher.ResultCallback photoSaveCallback;
    int mode;

    private CameraManager()
    {

    }

    /**
     * Synchronized, so simultaneous first calls still create only one instance.
     */
    public static synchronized CameraManager getInstance()
    {
        if (instance == null)
        {
            instance = new CameraManager();
        }
        return instance;
    }

    /**
     * 0 passes CAMERA_FACING_FRONT to Camera.open and any other value passes CAMERA_FACING_BACK.
     * If Camera.open throws, cb is not called.
     */
    public void openCamera(final int openCamera, CameraOpenCallback cb)
    {
        if (openCamera == 0)
        {
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
        }
        else
        {
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
        }

        cb.onOpened();

    }

    /**
     * Does nothing when no camera is open. The picture size needs a height of at least 800 and the
     * preview size at least 1080, both near aspectRatio.
     */
    public void startPreview(final SurfaceHolder msh, float aspectRatio)
    {
        if (camera == null)
        {
            return;
        }
        parameters = camera.getParameters();
        parameters.setPictureFormat(ImageFormat.JPEG);

        Camera.Size pictureSize = CameraConfigurator.getInstance().chooseOptimalPictureSize(parameters.getSupportedPictureSizes(),
                aspectRatio, 800);
        parameters.setPictureSize(pictureSize.width, pictureSize.height);

        Camera.Size previewSize = CameraConfigurator.getInstance().chooseOptimalPreviewSize(parameters.getSupportedPreviewSizes(),
                aspectRatio, 1080);
        parameters.setPreviewSize(previewSize.width, previewSize.height);

        String flashMode = CameraConfigurator.getInstance().findAutoFlashMode(parameters.getSupportedFlashModes());
        if (!TextUtils.isEmpty(flashMode))
        {
            parameters.setFlashMode(flashMode);
        }

        AppLog.error("camera pictureSize width: " + pictureSize.width + ",height: " + pictureSize.height);
        AppLog.error("camera previewSize width: " + previewSize.width + ",height: " + previewSize.height);
        // Turns only the on-screen preview by 90 degrees; the captured picture data is not rotated
        // by this call.
        camera.setDisplayOrientation(90);
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous-video focus is set only when the device lists it; otherwise the focus mode is
        // left as the device has it.
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
        {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        // The parameters are applied before the display surface is attached and the preview
        // starts.
        camera.setParameters(parameters);
        try
        {
            camera.setPreviewDisplay(msh);
            camera.startPreview();
            previewing = true;
        }
        catch (IOException e)
        {
            // The IOException is rethrown unchecked and previewing stays false.
            throw new RuntimeException("start preview failed");
        }

        // Re-read after starting, so the cached copy holds the camera's current settings.
        parameters = camera.getParameters();
    }

    public void release()
    {
        if (camera != null)
        {
            // Setting camera to null makes later startPreview and takePicture calls no-ops until
            // openCamera runs again.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
            camera.release();
            camera = null;
        }
    }

    /**
     * Ignored when no camera is open. The stored width, height, bitmaps, quality and mode go to
     * CollageLauncher once the JPEG arrives.
     */
    public void takePicture(int width, int height, List<Bitmap> bitmaps, int saveQuality, int mode, CollageLauncher.ResultCallback photoSaveCallback)
    {
        if (camera != null)
        {
            this.width = width;
            this.height = height;
            this.bitmaps = bitmaps;
            this.saveQuality = saveQuality;
            this.photoSaveCallback =photoSaveCallback;
            this.mode = mode;
            // No raw callback is given; the JPEG goes to PictureHandler.
            camera.takePicture(shutterCallback, null, rawCallback);
        }
    }
    
    /**
     * Adds the file to MediaStore under its base name and broadcasts a scan request for the same
     * path. A FileNotFoundException is printed and the broadcast is still sent.
     */
    public static void insertImageToGallery(Context context, String fileName)
    {
        try
        {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), fileName, FileUtils.getFileName(fileName), null);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }

        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + fileName)));

    }

}

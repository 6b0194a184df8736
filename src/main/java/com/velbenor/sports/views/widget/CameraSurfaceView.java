/*
 * Ties the camera to this surface's life: when the surface is created it asks the hosting
 * WaterMarkCameraActivity to reset the camera, and when it is destroyed it releases the shared
 * CameraManager instance.
 */
package com.velbenor.sports.views.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.velbenor.sports.util.CameraManager;
import com.velbenor.sports.views.activitys.WaterMarkCameraActivity;

/**
 * @ClassName: CameraSurfaceView
 * @Description: 相机SufaceView
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	SurfaceHolder mSurfaceHolder;
	Context mContext;
	
	public CameraSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		
		mSurfaceHolder = getHolder();
		mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		mSurfaceHolder.addCallback(this);
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2,
			int arg3) {
		
	}
	
	/**
	 * The context must be a WaterMarkCameraActivity, or this cast throws when the surface appears.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		((WaterMarkCameraActivity)mContext).resetCamera();		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		CameraManager.getInstance().release();
	}
	
	public SurfaceHolder getSurfaceHolder(){
		return mSurfaceHolder;
	}

}

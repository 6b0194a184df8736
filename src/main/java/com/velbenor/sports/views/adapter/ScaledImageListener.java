/*
 * Resizes a show picture twice per load through the adapter's resizeImageView. When loading starts
 * it uses the size derived from the URL, and when loading completes it uses the decoded bitmap's
 * real dimensions, so the final height follows the actual image ratio within the adapter's limits.
 */
package com.velbenor.sports.views.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.velbenor.sports.util.DensityUtil;

class ScaledImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final DarenShowAdapter adapter;

	ScaledImageListener(DarenShowAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		super.onLoadingStarted(imageUri, view);
		int[] size = DensityUtil.getImageSize(imageUri);
		adapter.resizeImageView(view, size);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		// If no bitmap arrives, the size set when loading started stays in place.
		if (loadedImage != null) {
			int[] size = new int[2];
			size[0] = loadedImage.getWidth();
			size[1] = loadedImage.getHeight();
			adapter.resizeImageView(view, size);
		}
	}
}

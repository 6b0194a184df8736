package com.velbenor.sports.views.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.velbenor.sports.util.DensityUtil;

class ScaledImageListener extends com.nostra13.universalimageloader.core.d.d {
	final DarenShowAdapter adapter;

	ScaledImageListener(DarenShowAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void a(String imageUri, View view) {
		super.a(imageUri, view);
		int[] size = DensityUtil.getImageSize(imageUri);
		adapter.resizeImageView(view, size);
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		super.a(imageUri, view, loadedImage);
		if (loadedImage != null) {
			int[] size = new int[2];
			size[0] = loadedImage.getWidth();
			size[1] = loadedImage.getHeight();
			adapter.resizeImageView(view, size);
		}
	}
}

/*
 * Base for the image-showing list adapters: it keeps the context, the shared ImageLoader instance,
 * one set of display options and the display width read at construction. Its own adapter methods
 * describe an empty list; the adapters in this package that extend it override all four.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.velbenor.sports.R;

public class BaseImageAdapter extends BaseAdapter {
	
	protected Context mContext;
	protected ImageLoader mImageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions mOpt;
	protected int mScreenWidth;
	
	public BaseImageAdapter(Context context) {
		mContext = context;
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		// Width in pixels of the default display, read once in the constructor and not updated
		// afterwards.
		mScreenWidth = wm.getDefaultDisplay().getWidth();
		// 图片加载选项：默认图标占位，RGB_565 解码
		mOpt = new DisplayImageOptions.Builder().cacheOnDisk(true)
				.cacheInMemory(true).showImageForEmptyUri(R.drawable.default_icon)
				.showImageOnFail(R.drawable.default_icon)
				.showImageOnLoading(R.drawable.default_icon)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	@Override
	public int getCount() {
		// Zero rows, so a plain BaseImageAdapter shows nothing and getView is never needed.
		return 0;
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

}

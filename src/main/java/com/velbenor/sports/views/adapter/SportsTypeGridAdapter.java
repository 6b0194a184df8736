/*
 * Shows sport categories in a grid, each cell with an icon loaded from a URL, a title and a
 * checkbox. mMode is fixed at construction and decides whether the checkbox is shown at all. Each
 * cell's check state follows its type's isCheck flag on every bind.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velbenor.sports.R;
import com.velbenor.sports.app.AppLog;
import com.velbenor.sports.model.bean.SportsTypeInfo;

import java.util.List;

public class SportsTypeGridAdapter extends BaseAdapter {

	private List<SportsTypeInfo.SportType> mTypes;
	private Context mContext;

	private DisplayImageOptions mDisplayOptions;
	private ImageLoader mImageLoader;

	/**
	 * Only 0 hides the checkbox; any other value shows it.
	 */
	private int mMode;//默认为0，普通模式，1为有勾选的模式。

	public SportsTypeGridAdapter(Context context, List<SportsTypeInfo.SportType> types, int mode) {
		this.mImageLoader = ImageLoader.getInstance();
		this.mTypes = types;
		this.mContext = context;
		this.mMode = mode;

		// Images are cached in memory and on disk. default_icon stands in while an image loads,
		// for an empty URL and on failure. RGB_565 stores two bytes per pixel.
		mDisplayOptions = new DisplayImageOptions.Builder().cacheOnDisk(true)
		.cacheInMemory(true).showImageForEmptyUri(R.drawable.default_icon).showImageOnFail(R.drawable.default_icon)
		.showImageOnLoading(R.drawable.default_icon)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}

	@Override
	public int getCount() {
		return mTypes != null ? mTypes.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// A cell's id is its category id rather than its position.
		return mTypes.get(position).getCategoryId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SportsTypeViewHolder holder;
		if (convertView == null) {
			convertView = View
					.inflate(mContext, R.layout.item_grid_sports_type, null);
			holder = new SportsTypeViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (SportsTypeViewHolder) convertView.getTag();
		}

		SportsTypeInfo.SportType type = mTypes.get(position);

		// Visibility and check state are both set on every bind, so a recycled cell never keeps
		// the previous type's state.
		if (mMode == 0) {
			holder.checkBox.setVisibility(View.GONE);
		} else {
			holder.checkBox.setVisibility(View.VISIBLE);
		}
		if (type.isCheck()) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		holder.titleView.setText(type.getCategoryName());
		// The logo URL is logged at error level on every bind, before the load starts.
		AppLog.error(type.getCategoryLogoUrl());
		mImageLoader.displayImage(type.getCategoryLogoUrl(), holder.iconView, mDisplayOptions);
		return convertView;
	}

	public class SportsTypeViewHolder {
		public ImageView iconView;
		public TextView titleView;
		public CheckBox checkBox;

		public SportsTypeViewHolder(View v) {
			iconView = (ImageView) v.findViewById(R.id.iv_type);
			titleView = (TextView) v.findViewById(R.id.tv_title);
			checkBox = (CheckBox) v.findViewById(R.id.cbx_select);

		}

	}

}

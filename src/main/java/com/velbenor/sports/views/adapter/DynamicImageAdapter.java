/*
 * Shows a post's images as list rows of fixed width, sizing each row's height from the image URL
 * and loading the picture through the shared image loader. A touch listener turns a small
 * press-release movement into a tap and reports it to the ItemSelectListener with the row index
 * and image id.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.RecommendClubDynamicInfo;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.callback.ItemSelectListener;

import java.util.List;

public class DynamicImageAdapter extends BaseImageAdapter implements View.OnTouchListener {
	private List<RecommendClubDynamicInfo.ClubDynamicImages> images;
	private AdapterView parent;
	private int itemWidth;
	private ItemSelectListener clickListener;

	public DynamicImageAdapter(Context ctx, List<RecommendClubDynamicInfo.ClubDynamicImages> ls, AdapterView parent,boolean isComment) {
		super(ctx);
		this.images = ls;
		this.parent = parent;
		// Row width is screen width minus 70dp inside comments and minus 20dp elsewhere; on a
		// 1080px screen at 3x density that gives 870 or 1020 px.
		if(isComment){
			this.itemWidth = mScreenWidth - DensityUtil.dip2px(ctx, 70);
		}else{
			this.itemWidth = mScreenWidth - DensityUtil.dip2px(ctx, 20);
		}
	}
	
	@Override
	public int getCount() {
		return (images != null) ? images.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getImage(position);
	}
	
	public RecommendClubDynamicInfo.ClubDynamicImages getImage(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return images.get(position).getImgId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ImageViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_club_dynamic_detail_img_show, null);
			holder = new ImageViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}
		
		holder.image.getLayoutParams().width = itemWidth;
		// A height of zero or less falls back to wrap content, so the row takes the loaded image's
		// own height.
		int height = DensityUtil.getScaledHeight
				(getImage(position).getImgUrl(), itemWidth);
		if (height > 0) {
			holder.image.getLayoutParams().height = height;
		} else {
			holder.image.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		
		holder.image.requestLayout();
		// This position tag is how onTouch learns which image was tapped.
		holder.image.setTag(position);
		holder.image.setOnTouchListener(this);
		
		mImageLoader.displayImage(getImage(position).getImgUrl(), holder.image, mOpt);
		return convertView;
	}
	
	/**
	 * Press coordinates are stored on the adapter and shared by all of its image views.
	 */
	private float downX;
	private float downY;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.downX = event.getX();
			this.downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			// A release within 5 px of the press on both axes counts as a tap: a 3 px drift still
			// selects, a 6 px scroll does not.
			if (Math.abs(event.getY() - this.downY) < 5.F 
					&& Math.abs(event.getX() - this.downX) < 5.F) {
				int index = (Integer) v.getTag();
				if (clickListener != null) {
					clickListener.onItemSelected(parent, v, index, getItemId(index));
				}
			}
			break;
		}
		// Every event is consumed, so the image view's own touch handling does not run.
		return true;
	}
	
	public void setClickListener(ItemSelectListener l) {
		this.clickListener = l;
	}

	public class ImageViewHolder {
		public ImageView image;
		public ImageViewHolder(View v) {
			image = (ImageView) v.findViewById(R.id.iv_img);
		}
	}
}

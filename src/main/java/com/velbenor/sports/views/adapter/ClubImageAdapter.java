/*
 * Supplies square image cells for a grid of club dynamic pictures. The constructor derives one
 * cell size from the screen width, the column count and the spacing. getView applies that size to
 * each recycled ImageView, loads a URL resized to match, and stores the row position in the view's
 * tag. onTouch reads the tag back and reports a tap to the listener set through
 * setOnImageClickListener, passing the AdapterView supplied at construction.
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

public class ClubImageAdapter extends BaseImageAdapter implements View.OnTouchListener {
	private int itemSize;
	/**
	 * Touch-down coordinates are shared by every cell, because one adapter instance is the touch
	 * listener for all images.
	 */
	private float downX;
	private float downY;

	private List<RecommendClubDynamicInfo.ClubDynamicImages> images;

	private ItemSelectListener listener;
	private AdapterView parent;

	public ClubImageAdapter(Context context, List<RecommendClubDynamicInfo.ClubDynamicImages> images, int spacing, AdapterView parent, boolean simple) {
		super(context);
		this.images = images;
		this.parent = parent;
		if(simple){
			if (images != null && images.size() > 2){
				// Simple mode with three or more images uses three columns: with a 1080px screen,
				// 24dp = 72px at density 3 and spacing 30, the size is (1080 - 72 - 30) / 3 = 326.
				itemSize = (mScreenWidth - DensityUtil.dpToPx(mContext, 24.0F) - spacing) / 3;
			} else if(images != null && images.size() <= 2){
				// One or two images use two columns with a 19dp margin; a null list matches
				// neither branch, so itemSize stays 0.
				itemSize = (mScreenWidth - DensityUtil.dpToPx(mContext, 19.0F) - spacing) / 2;
			}
		}else{
			// Non-simple mode always uses four columns, whatever the image count.
			itemSize = (mScreenWidth - DensityUtil.dpToPx(mContext, 24.0F) - spacing) / 4;
		}
	}

	@Override
	public int getCount() {
		return images != null ? images.size() : 0;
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
		ImageViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_image_show, null);
			holder = new ImageViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}
		holder.image.getLayoutParams().width = itemSize;
		holder.image.getLayoutParams().height = itemSize;
		holder.image.requestLayout();
		// The position must be re-tagged on every bind because cells are recycled; onTouch casts
		// this tag back to Integer.
		holder.image.setTag(position);
		holder.image.setOnTouchListener(this);
		String imgUrl = getImage(position).getImgUrl();
		imgUrl = DensityUtil.getResizedImageUrl(imgUrl, itemSize, itemSize);
		mImageLoader.displayImage(imgUrl, holder.image, mOpt);

		return convertView;
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				// A touch counts as a tap only if the finger moved less than 5 pixels on both axes
				// between down and up.
				if (Math.abs(event.getY() - downY) < 5 && Math.abs(event.getX() - downX) < 5) {
					//点击查看事件
					int position = (Integer) v.getTag();

					if (listener != null) {
						listener.onItemSelected(parent, v, position, getItemId(position));
					}
				}
				break;
		}
		// Returning true consumes every event, including ACTION_DOWN, which is what lets ACTION_UP
		// reach this listener; as a result the image gets no other click handling.
		return true;
	}

	public class ImageViewHolder {
		public ImageView image;

		public ImageViewHolder(View rootView) {
			image = (ImageView) rootView.findViewById(R.id.iv_img);
		}
	}

	public void setOnImageClickListener(ItemSelectListener listener) {
		this.listener = listener;
	}


}

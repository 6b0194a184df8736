/*
 * Contact-list item for one friend. createView inflates a new row, sets the friend's alias and
 * posts a ContactAvatarTask to the avatar view, so the image loads once the view has a size. The
 * task reads the loader, display options and friend from this object's fields. The options cache
 * on disk and in memory and show the default icon while loading, on failure and for an empty URI.
 */
package com.velbenor.sports.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.FriendInfo;

public class FriendContactView implements ContactItem{
	
	/**
	 * Stays null until setFriend is called. Until then, createView returns the bare layout with no
	 * avatar or name set.
	 */
	FriendInfo.Friend friend;
	ImageLoader imageLoader=ImageLoader.getInstance();
	DisplayImageOptions displayOptions=new DisplayImageOptions.Builder()
	.cacheOnDisk(true)
	.cacheInMemory(true).showImageForEmptyUri(R.drawable.default_icon).showImageOnFail(R.drawable.default_icon)
	.showImageOnLoading(R.drawable.default_icon)
	.imageScaleType(ImageScaleType.EXACTLY)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.build();
	
	@Override
	public int getLayoutId() {
		return R.layout.item_content_contact_element;
	}

	@Override
	public boolean isSelectable() {
		return false;
	}

	@Override
	public void setTitle(String title) {
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public void setFriend(FriendInfo.Friend friend) {
		this.friend=friend;
	}

	@Override
	public FriendInfo.Friend getFriend() {
		return this.friend;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public View createView(LayoutInflater inflater, Context context,
			View convertView) {
		// The passed convertView is discarded and a new row is inflated on every call.
		convertView=inflater.inflate(getLayoutId(), null);
		if (friend!=null) {
			ImageView iv_head=(ImageView) convertView.findViewById(R.id.iv_head_icon);
			iv_head.post(new ContactAvatarTask(this,iv_head));
			
			TextView tv_name=(TextView) convertView.findViewById(R.id.tv_name);
			tv_name.setText(friend.getMemberAlias());
			
		}
		return convertView;
	}
}

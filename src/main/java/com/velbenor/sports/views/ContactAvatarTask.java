/*
 * Runnable posted to the avatar ImageView, so it runs after layout when the view's width and
 * height are known. It asks for the friend's logo URL resized to those dimensions and displays it
 * with the owner's loader and options.
 */
package com.velbenor.sports.views;

import android.widget.ImageView;

import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.callback2.DefaultAvatarLoader;

class ContactAvatarTask implements Runnable {
	final FriendContactView owner;
	final ImageView imageView;
	ContactAvatarTask(FriendContactView o, ImageView v) {
		owner=o;
		imageView=v;
	}

	@Override
	public void run() {
		owner.imageLoader.displayImage(
				DensityUtil.getResizedImageUrl(owner.friend.getMemberLogo(), imageView.getWidth(), imageView.getHeight(), 1.0F),
				imageView,
				owner.displayOptions,
				DefaultAvatarLoader.getInstance());
	}
}

/*
 * Binds a feed of user shows. Each row shows the first picture stretched to screen width, the
 * avatar, name, city, counts, time, description, a praise toggle, a follow/delete button and a
 * share control. The picture height is first estimated from the URL by getImageSize and then
 * corrected by ScaledImageListener when loading starts and again when it completes. Praise taps
 * run a PraisePresenter whose PraiseCallback updates both the row text and the backing item.
 * Button and share taps go to the listeners given at construction, while the picture, description
 * and comment count open the detail screen.
 */
package com.velbenor.sports.views.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velbenor.sports.R;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.model.bean.DadaShowInfo;
import com.velbenor.sports.presenter.PraisePresenter;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.ShareClickListener;
import com.velbenor.sports.views.activitys.BaseActivity;
import com.velbenor.sports.views.callback.AddIdListener;
import com.velbenor.sports.views.callback.ItemIdListener;
import com.velbenor.sports.views.callback2.ClickIdListener;
import com.velbenor.sports.views.callback2.DefaultAvatarLoader;
import com.velbenor.sports.views.widget.PraiseView;

import java.util.List;

public class DarenShowAdapter extends BaseImageAdapter {
	List<DadaShowInfo.ShowInfo> shows;
	private ShareClickListener shareListener;

	private AddIdListener actionListener;
	/**
	 * Once set by hideConcernButtons, this flag is never cleared. It hides the follow button, but
	 * the owner's delete button is still shown later in getView.
	 */
	private boolean concernHidden;

	public DarenShowAdapter(Context context, List<DadaShowInfo.ShowInfo> shows, ItemIdListener praiseListener, AddIdListener actionListener, ShareClickListener shareListener) {
		super(context);
		this.shows = shows;
		this.shareListener = shareListener;
		this.praiseListener = praiseListener;
		this.actionListener = actionListener;
	}

	public void hideConcernButtons() {
		this.concernHidden = true;
	}

	@Override
	public int getCount() {
		return shows == null ? 0 : shows.size();
	}

	@Override
	public Object getItem(int position) {
		return getShow(position);
	}

	public DadaShowInfo.ShowInfo getShow(int position) {
		return shows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return shows.get(position).getShowId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_daren_newer, null);
			holder = new ViewHolder();
			holder.picImage = (ImageView) convertView.findViewById(R.id.iv_item_daren_newer_pic);
			holder.avatarImage = (RoundedImageView) convertView.findViewById(R.id.iv_item_daren_newer_avator);
			holder.nicknameText = (TextView) convertView.findViewById(R.id.tv_item_daren_newer_nickname);
			holder.pushTimeText = (TextView) convertView.findViewById(R.id.tv_item_daren_newer_pushtime);
			holder.addrText = (TextView) convertView.findViewById(R.id.tv_item_daren_newer_addr);
			holder.commentsText = (TextView) convertView.findViewById(R.id.tv_item_daren_newer_commons);
			holder.praiseText = (TextView) convertView.findViewById(R.id.tv_item_daren_newer_praise);
			holder.descText = (TextView) convertView.findViewById(R.id.tv_item_daren_newer_des);
			holder.concernButton = (Button) convertView.findViewById(R.id.btn_item_daren_newer_insterest);
			holder.shareText = (TextView) convertView.findViewById(R.id.tv_item_daren_newer_share);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String imageUrl = getFirstImageUrl(shows.get(position));
		String avatorUrl = "" + shows.get(position).getMemberLogo();
		if(TextUtils.isEmpty(avatorUrl)){
			avatorUrl = shows.get(position).getMemberLogo();
		}

		// The view is resized before any load starts, so a recycled row gets this item's height
		// right away.
		int[] size = DensityUtil.getImageSize(imageUrl);
		resizeImageView(holder.picImage, size);
		if(TextUtils.isEmpty(imageUrl)){
			holder.picImage.setVisibility(View.GONE);
		} else {
			holder.picImage.setVisibility(View.VISIBLE);
		}
		// The URL kept in the picture's tag skips reloading when a row is rebound to the same
		// image.
		if (!TextUtils.isEmpty(imageUrl)
				&& !imageUrl.equals(holder.picImage.getTag())) {
			mImageLoader.displayImage(imageUrl, holder.picImage, mOpt, imageLoadListener
			);
			holder.picImage.setTag(imageUrl);
		}
		mImageLoader.displayImage(avatorUrl, holder.avatarImage, mOpt, DefaultAvatarLoader.getInstance());
		holder.avatarImage.setOnClickListener(new ClickIdListener(shows.get(position).getUserId(), this.praiseListener));

		String nickname = shows.get(position).getMemberName();
		// The member alias is the fallback when the name is empty.
		if(TextUtils.isEmpty(nickname)){
			nickname = shows.get(position).getMemberAlias();
		}
		holder.nicknameText.setText(nickname);
		holder.addrText.setText(shows.get(position).getCity());
		holder.commentsText.setText(""+shows.get(position).getCommentNum());
		holder.praiseText.setText(""+shows.get(position).getPraiseNum());
		String time = DateUtils.formatTimeAgo(mContext, shows.get(position).getCreatedTime());
		holder.pushTimeText.setText(time);
		holder.descText.setText(shows.get(position).getShowDesc());

		// Praise value 1 selects the highlighted icon. setCompoundDrawables draws using the
		// drawable's bounds, so setBounds is required first.
		if (shows.get(position).getPraise() == 1) {
			Drawable nav_up = mContext.getResources().getDrawable(R.drawable.icon_activity_zan_h);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
			holder.praiseText.setCompoundDrawables(nav_up, null, null, null);
		} else {
			Drawable nav_up = mContext.getResources().getDrawable(R.drawable.icon_activity_zan);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
			holder.praiseText.setCompoundDrawables(nav_up, null, null, null);
		}
		// A new listener is made on each bind, capturing this item's show id, its position and
		// this row's praise TextView.
		PraiseClickListener listener = new PraiseClickListener(shows.get(position).getShowId(), new PraiseCallback(position, holder.praiseText));
		holder.praiseText.setOnClickListener(listener);

		if (concernHidden) {
			holder.concernButton.setVisibility(View.GONE);
		} else if (shows.get(position).getConcern() == 3 ||shows.get(position).getConcern() == 0) {
			holder.concernButton.setText("+ 关注");
			holder.concernButton.setVisibility(View.VISIBLE);
		} else {
			holder.concernButton.setText("取消关注");
			holder.concernButton.setVisibility(View.GONE);
		}

		// This check runs after the concern logic, so on the user's own show the button becomes a
		// visible delete button even when concernHidden is set.
		if(shows.get(position).getUserId() == SessionManager.getInstance().getUserId(mContext)){
			holder.concernButton.setText(" 删除 ");
			holder.concernButton.setVisibility(View.VISIBLE);
		}

		holder.concernButton.setOnClickListener(new ActionClickListener(2, position));

		// The share view carries its ShowInfo in the tag, which is how shareListener can find the
		// item from the view alone.
		holder.shareText.setTag(getShow(position));
		holder.shareText.setOnClickListener(new ActionClickListener(1, position));
		DarenDetailClickListener listener1 = new DarenDetailClickListener(this, position);
		holder.picImage.setOnClickListener(listener1);
		holder.descText.setOnClickListener(listener1);
		holder.commentsText.setOnClickListener(listener1);

		return convertView;
	}

	private class ActionClickListener implements View.OnClickListener {
		int action = 0;
		int position = 0;

		public ActionClickListener(int action, int position) {
			this.action = action;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if(action == 1){
				if(shareListener != null){
					shareListener.onClickShare(v);
				}
			}else if(action == 2){
				// The owner check is made again at click time: the user's own show reports the
				// show id through onIdSelected, and anyone else's reports the position and owner
				// id through onClickAdd. actionListener must be non-null here.
				if(shows.get(position).getUserId() == SessionManager.getInstance().getUserId(mContext)){
					actionListener.onIdSelected(getItemId(position));
				} else {
					actionListener.onClickAdd(position, shows.get(position).getUserId());
				}
			}
		}
	}

	/**
	 * notifyDataSetChanged rebinds every visible row, so the follow button picks up the new
	 * concern value.
	 */
	public void updateConcern(int position, int konConcern) {
		shows.get(position).setConcern(konConcern);
		this.notifyDataSetChanged();
	}

	/**
	 * Returns "" when the show, its image list or its first image is missing; getView hides the
	 * picture for an empty URL.
	 */
	private String getFirstImageUrl(DadaShowInfo.ShowInfo activityInfo) {
		String imageUrl = "";
		if (activityInfo != null
				&& activityInfo.getShowImages() != null
				&& activityInfo.getShowImages().size() > 0
				&& activityInfo.getShowImages().get(0) != null) {
			imageUrl = activityInfo.getShowImages().get(0).getImgUrl();
		}
		return imageUrl;
	}

	/**
	 * Stretches the view to the screen width and scales its height to the image ratio,
	 * kept between 170dp and 380dp; an unknown size falls back to 100x150.
	 */
	void resizeImageView(View view, int[] size) {
		// A zero width falls back to 100x150, which avoids division by zero; this mutates the
		// caller's array.
		if (size[0] == 0) {
			size[0] = 100;
			size[1] = 150;
		}
		view.getLayoutParams().width = mScreenWidth;
		// Example: a 1080px screen and an 800x600 image give 1080 * 600 / 800 = 810. At density 3
		// the limits are 510 and 1140, so 810 is kept, while the 100x150 fallback's 1620 is
		// clamped to 1140.
		int height = view.getLayoutParams().width * size[1] / size[0];
		int minHeight = DensityUtil.dpToPx(mContext, 170.0F);
		int maxHeight = DensityUtil.dpToPx(mContext, 380.0F);
		if (height < minHeight) {
			height = minHeight;
		}
		if (height > maxHeight) {
			height = maxHeight;
		}
		view.getLayoutParams().height = height;
		view.requestLayout();
	}

	private class PraiseClickListener implements View.OnClickListener {
		private long showId;
		private PraiseCallback callback;
		public PraiseClickListener(long showId, PraiseCallback callback) {
			this.showId = showId;
			this.callback = callback;
		}

		@Override
		public void onClick(View v) {
			// A new presenter is built for each tap with mode 2; its result reaches this row
			// through praiseAdd or praiseSub on the callback.
			PraisePresenter presenter = new PraisePresenter(mContext, callback, 2);
			presenter.praise(showId);
		}
	}

	/**
	 * Most view methods here do nothing. showMsg and getActivity cast mContext to BaseActivity, so
	 * the adapter needs a BaseActivity context when they are called.
	 */
	class PraiseCallback implements PraiseView {
		private int showPosition;
		private TextView praiseView;

		public PraiseCallback(int position, TextView view){
			this.praiseView = view;
			this.showPosition = position;
		}

		@Override
		public void finish() {

		}

		@Override
		public void showMsg(String msg) {
			((BaseActivity)mContext).showMsg(msg);
		}

		@Override
		public void showLoadding(String msg) {

		}

		@Override
		public void hideLoadding() {

		}

		@Override
		public Context getContext() {
			return mContext;
		}

		@Override
		public Activity getActivity() {
			return (BaseActivity)mContext;
		}

		@Override
		public void showNetErr(String msg) {

		}

		@Override
		public void toActivity(Class claz, Bundle bundle) {

		}

		@Override
		public void toActivityForResult(Class claz, Bundle bundle, int requestCode) {

		}

		@Override
		public void startActivityForResult(Intent intent, int requestCode) {

		}

		@Override
		public void runOnUiThread(Runnable runnable) {

		}

		@Override
		public String getString(int resId, Object... formatArgs) {
			return null;
		}

		@Override
		public String getStringFromResoure(int id) {
			return mContext.getResources().getString(id);
		}

		@Override
		public void praiseAdd() {
			// The count is parsed from the displayed text, not the model, so the text must be
			// numeric. It is then written back into the item so a later rebind shows the same
			// value.
			int count = Integer.parseInt(praiseView.getText().toString()) + 1;
			praiseView.setText("" + count);
			Drawable nav_up = mContext.getResources().getDrawable(R.drawable.icon_activity_zan_h);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
			praiseView.setCompoundDrawables(nav_up, null, null, null);
			shows.get(showPosition).setPraise(1);
			shows.get(showPosition).setPraiseNum(count);
		}

		@Override
		public void praiseSub() {
			int count = Integer.parseInt(praiseView.getText().toString());
			// The count never goes below zero.
			if(count > 0)count = count - 1;
			praiseView.setText("" + count);
			Drawable nav_up = mContext.getResources().getDrawable(R.drawable.icon_activity_zan);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
			praiseView.setCompoundDrawables(nav_up, null, null, null);
			shows.get(showPosition).setPraise(0);
			shows.get(showPosition).setPraiseNum(count);
		}
	}

	public class ViewHolder {
		RoundedImageView avatarImage;
		ImageView picImage;
		TextView nicknameText;
		TextView pushTimeText;

		TextView addrText;
		TextView commentsText;
		TextView praiseText;
		TextView descText;
		TextView shareText;
		Button concernButton;
	}
	/**
	 * A single listener instance serves every row and resizes whichever view is currently loading.
	 */
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageLoadListener = new ScaledImageListener(this);
	private ItemIdListener praiseListener;

}

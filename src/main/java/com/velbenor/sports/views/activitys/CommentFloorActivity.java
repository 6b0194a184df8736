/*
 * Shows one comment "floor" of a club post as a list header above its replies, and lets the user
 * reply, delete, open the author's profile or view the comment's pictures. initDatas reads the
 * intent extras, then initViews builds a ClubCommentPresenter that drives the screen through the
 * CommentReplyView callbacks such as bindHeader, setCommentList, refreshCommentList, editShow,
 * editHide and the delete prompt. The reply bar's visibility and editShowing follow the soft
 * keyboard, and hiding the keyboard also clears the draft. Changes are broadcast on the EventBus.
 */
package com.velbenor.sports.views.activitys;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ClubDynamicCommentInfo;
import com.velbenor.sports.model.bean.ListCommentNumChangeInfo;
import com.velbenor.sports.model.bean.PhotoInfo;
import com.velbenor.sports.model.bean.RecommendClubDynamicInfo;
import com.velbenor.sports.presenter.ClubCommentPresenter;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.adapter.ClubCommentAdapter2;
import com.velbenor.sports.views.callback2.DefaultAvatarLoader;
import com.velbenor.sports.views.fragments.MemberInfoFragment;
import com.velbenor.sports.views.fragments.PhotoViewFragment;
import com.velbenor.sports.views.widget.AppAlertDialog;
import com.velbenor.sports.views.widget.CommentReplyView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentFloorActivity extends BasePagerActivity implements
		View.OnClickListener,AdapterView.OnItemClickListener, CommentReplyView {


	/**
	 * Floor comment shown in the header, and the source of the post id passed to every presenter
	 * load, send and delete call.
	 */
	ClubDynamicCommentInfo.ClubDynamicComments comment;
	ClubCommentPresenter presenter;

	AppAlertDialog alertDialog;

	private RoundedImageView headerImage;
	private TextView nameText;
	private TextView ageText;
	private ImageView landlordImage;
	private TextView floorText;
	private TextView timeText;
	private ImageView deleteImage;
	private TextView contentText;
	private LinearLayout bottomLayout;
	private LinearLayout picsLayout;
	private View replyView;
	/**
	 * True between editShow and editHide; the presenter reads it through isEditShowing.
	 */
	private boolean editShowing;

	private ListView commentList;
	private EditText contentEdit;
	private ClubCommentAdapter2 adapter;
	/**
	 * Index of the floor from the intent; the title and the header show it plus two, so
	 * key_position 0 reads as floor 2.
	 */
	private int position;
	/**创建人id*/
	private long creatorId;

	/**
	 * Author id of the post this comment belongs to, handed to the presenter.
	 */
	private long dynamicCreatorId;

	/**是否加入俱乐部*/
	private boolean joinedClub;

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_comment_floor;
	}

	@Override
	public void initDatas() {
		comment = (ClubDynamicCommentInfo.ClubDynamicComments)getIntent().getSerializableExtra("key_club_dynamic_comment");
		// Missing ids default to 0.
		creatorId = getIntent().getLongExtra("key_club_creator_id", 0l);
		dynamicCreatorId = getIntent().getLongExtra("key_club_dynamic_creator_id", 0l);
		position = getIntent().getIntExtra("key_position", 0);
		joinedClub = getIntent().getBooleanExtra("key_is_join_club", false);
	}

	@Override
	public void initViews() {
		super.initViews();
		setLeftButtonResoure(getStringFromResoure(R.string.text_back));
		// Example: key_position 3 gives floor 5 in the title; floorText in the header uses the
		// same formula.
		setTitle(getString(R.string.text_dynamic_comment_floor, position + 2));

		presenter = new ClubCommentPresenter(this, comment, dynamicCreatorId);
		// commentList and contentEdit are found here, before the presenter calls that follow.
		initListView();
		presenter.bindCurrentUser();
		bottomLayout = (LinearLayout) findViewById(R.id.bottom);
		presenter.onLoadDetail(comment.getDynamicId());
	}

	private void initListView() {
		commentList = (ListView) findViewById(R.id.lv_comment);
		commentList.setOnItemClickListener(this);
		bindListView(commentList);
		contentEdit = (EditText) findViewById(R.id.et_content);
	}

	/**
	 * Inflates the header and adds it as not selectable (third argument false), so taps on it do
	 * not reach onItemClick, then fills it from comment; userid decides whether the delete icon
	 * shows.
	 */
	public void bindHeader(long userid) {
		View view = View.inflate(getContext(), R.layout.header_comment_floor, null);
		commentList.addHeaderView(view, null, false);

		// Empty fallback so the field reads below do not run on a null comment.
		if (comment == null) {
			comment = new ClubDynamicCommentInfo.ClubDynamicComments();
		}

		headerImage = (RoundedImageView) view.findViewById(R.id.comment$header$img);
		nameText = (TextView) view.findViewById(R.id.comment$name$text);
		ageText = (TextView) view.findViewById(R.id.comment$age$text);
		landlordImage = (ImageView) view.findViewById(R.id.comment$louzhu$img);
		floorText = (TextView) view.findViewById(R.id.comment$floor$text);
		timeText = (TextView) view.findViewById(R.id.comment$time$text);
		deleteImage = (ImageView) view.findViewById(R.id.comment$del$img);
		contentText = (TextView) view.findViewById(R.id.comment$content$text);
		picsLayout = (LinearLayout) view.findViewById(R.id.layout_pics);
		replyView = view.findViewById(R.id.comment$reply_dvi$view);

		// Posted so the task runs after layout, when the view's width and height are known for
		// sizing the avatar URL.
		headerImage.post(new ImageLoadTask(headerImage, comment.getMemberLogo(),
				DefaultAvatarLoader.getInstance()));
		headerImage.setOnClickListener(this);
		nameText.setText(comment.getMemberAlias());
		// Birthday is parsed as a long; a missing or non-numeric value throws here and leaves the
		// age text unchanged.
		try {
			ageText.setText(DateUtils.ageInYears(Long.valueOf(comment.getBirthday())) + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any sex value other than the localized girl string gets the boy badge, null included.
		if (getString(R.string.text_girl).equals(comment.getSex())) {
			ageText.setBackgroundResource(R.drawable.icon_girl);
		} else {
			ageText.setBackgroundResource(R.drawable.icon_boy);
		}
		// Only the value 1 shows the badge; any other value hides it.
		if (1 == comment.getLandlord()) {
			landlordImage.setVisibility(View.VISIBLE);
		} else {
			landlordImage.setVisibility(View.GONE);
		}
		floorText.setText(getString(R.string.text_dynamic_comment_floor, position + 2));
		timeText.setText(DateUtils.formatTimeAgo(getContext(), comment.getCreatedTime()));
		if (userid == comment.getCreator() || userid == creatorId) {
			// 当前用户为所发部点创建人或所在部落的创建人
			deleteImage.setVisibility(View.VISIBLE);
		} else {
			deleteImage.setVisibility(View.GONE);
		}
		deleteImage.setOnClickListener(this);
		contentText.setText(comment.getComments());

		// picUrls must be non-null; an empty list takes the no-picture branch.
		final List<RecommendClubDynamicInfo.ClubDynamicImages> picUrls =
				comment.getImagesList();
		int size = picUrls.size();
		if(size != 0) {
			picsLayout.removeAllViews();
			// Every picture spans the screen width minus 70dp; for example a 1080px screen at
			// density 3 gives 1080 - 210 = 870px.
			int contentWidth = mScreenWidth - DensityUtil.dpToPx(this, 70f);
			for (int i = 0; i < size; i++) {
				ImageView imageView = new ImageView(this);
				int imageHeight = DensityUtil.getImageHeight(picUrls.get(i).getImgUrl(),
						contentWidth);
				// A non-positive computed height falls back to WRAP_CONTENT, and adjustViewBounds
				// lets the view size itself from the loaded bitmap.
				int imgHeight = imageHeight > 0 ? imageHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
				ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(contentWidth,
				imgHeight);
				params.topMargin = DensityUtil.dpToPx(this, 10f);
				imageView.setLayoutParams(params);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setAdjustViewBounds(true);
				// Copy of the loop index captured by the click listener, so each picture opens the
				// viewer at its own index.
				final int finalI = i;
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The viewer gets every picture of the comment as network paths, starts at
						// the tapped one and has deleting turned off.
						Bundle bundle = new Bundle();
						List<PhotoInfo> photoInfos = new ArrayList<PhotoInfo>();
						for (RecommendClubDynamicInfo.ClubDynamicImages url : picUrls) {
							PhotoInfo returnInfo = new PhotoInfo();
							returnInfo.setPath(url.getImgUrl());
							photoInfos.add(returnInfo);
						}
						bundle.putSerializable("key_info_list", (Serializable) photoInfos);
						bundle.putBoolean("key_isNet", true);
						bundle.putInt("key_img_index", finalI);
						bundle.putBoolean("key_allow_del", false);
						bundle.putBoolean("key_no_titlebar", true);
						bundle.putString("key_tag", PhotoViewFragment.class.getName());
						toActivity(BaseTabsActivity.class, bundle);
					}
				});
				mImageLoader.displayImage(picUrls.get(i).getImgUrl(), imageView, mOpt);
				picsLayout.addView(imageView);
			}
		} else {
			((ViewGroup.MarginLayoutParams)contentText.getLayoutParams()).leftMargin = DensityUtil.dpToPx(this, 50f);
			((ViewGroup.MarginLayoutParams) replyView.getLayoutParams()).leftMargin = DensityUtil.dpToPx(this, 50f);
		}

		// The margins are changed in place on the existing layout params, so a layout request is
		// needed for them to take effect; without pictures the text and the reply divider are
		// indented 50dp.
		contentText.requestLayout();
	}
	@Override
	public void loadMoreComments() {
		// Paging goes through presenter.loadDetail, while the first load in initViews uses
		// onLoadDetail.
		presenter.loadDetail(comment.getDynamicId());
	}

	@Override
	public void setCommentList(List<ClubDynamicCommentInfo.ClubDynamicComments> list) {
		// Each call replaces the earlier adapter with a new one; refreshCommentList needs this to
		// have run first, or adapter is null.
		adapter = new ClubCommentAdapter2(this, list);
		commentList.setAdapter(adapter);
	}

	@Override
	public void refreshCommentList() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void commentAdd() {

	}

	@Override
	public void clearCommentText() {
		contentEdit.setText("");
	}

	@Override
	public void deleteCommentAlert(final int position, final long dynamicId) {
		alertDialog = new AppAlertDialog(CommentFloorActivity.this);
		alertDialog.setMessage(getStringFromResoure(R.string.text_delete_tips));
		alertDialog.setSureButton(getStringFromResoure(R.string.text_sure), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// dynamicId names the reply here, while the last argument is still the post id.
				presenter.deleteComment(dynamicId, position, false, comment.getDynamicId());
				alertDialog.dismiss();
			}
		});
		alertDialog.setCancelButton(getStringFromResoure(R.string.text_cancel), new View
				.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		alertDialog.show();
	}

	@Override
	public void editShow(String who) {
		// who names the person being replied to; null or empty falls back to the plain comment
		// hint.
		if (!TextUtils.isEmpty(who)) {
			contentEdit.setHint(getString(R.string.hint_reply_who, who));
		} else {
			contentEdit.setHint(getStringFromResoure(R.string.text_add_comment_tips));
		}
		showInput(contentEdit);
		editShowing = true;
		bottomLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void editHide() {
		// Clears both the draft and the reply-target hint, so the next editShow starts fresh.
		contentEdit.setText("");
		contentEdit.setHint(getString(R.string.text_add_comment_tips));
		highInput(contentEdit);
		editShowing = false;
		bottomLayout.setVisibility(View.GONE);
	}

	@Override
	public void onInputShown() {
		super.onInputShown();
		// Guards against keyboard callbacks that arrive before initViews has assigned
		// bottomLayout.
		if (bottomLayout != null) {
			bottomLayout.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onInputHidden() {
		super.onInputHidden();
		// Dismissing the keyboard also discards the typed text and hides the bar.
		editHide();
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
		if (adapterView == commentList) {
			presenter.onCommentClick(position, itemId);
		}
	}

	@Override
	public boolean isEditShowing() {
		return editShowing;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.comment$header$img:
				//个人部落
				Bundle bundle = new Bundle();
				// Opens the profile of the floor comment's author, not of the current user.
				bundle.putLong("key_userid", this.comment.getCreator());
				bundle.putBoolean("key_no_titlebar", true);
				bundle.putString("key_tag", MemberInfoFragment.class.getName());
				toActivity(BaseTabsActivity.class, bundle);
				break;
			case R.id.comment$del$img:
				alertDialog = new AppAlertDialog(CommentFloorActivity.this);
				alertDialog.setMessage(getStringFromResoure(R.string.text_delete_tips));
				alertDialog.setSureButton(getStringFromResoure(R.string.text_sure),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Deletes the floor comment itself, using its own comment id, position 0
						// and the true flag.
						presenter.deleteComment(comment.getCommentsId(), 0, true, comment.getDynamicId());
						alertDialog.dismiss();
					}
				});
				alertDialog.setCancelButton(getStringFromResoure(R.string.text_cancel), new View
				.OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
					}
				});
				alertDialog.show();
				break;
		}
	}
	public void closeActivity() {
		finish();
	}

	public void postCommentChanged(ListCommentNumChangeInfo event) {
		EventBus.getDefault().post(event);
	}

	public void postFloorChanged() {
		// The activity itself is the event object, so subscribers receive it by its type.
		EventBus.getDefault().post(this);
	}

	public void onClickSend(View view) {
		// Sends the raw edit text to the post with a null third argument; no empty-text check
		// happens here.
		presenter.sendComment(comment.getDynamicId(), contentEdit.getText().toString(), null);
	}
	/**
	 * Loads the avatar once the view is laid out, asking for an image URL sized to the view's
	 * measured pixels at scale 1.0.
	 */
	private class ImageLoadTask implements Runnable {
		private ImageView imageView;

		private String imageUrl;

		private DefaultAvatarLoader callback;

		public ImageLoadTask(ImageView imageView, String imageUrl, DefaultAvatarLoader callback) {
			this.imageView = imageView;
			this.imageUrl = imageUrl;
			this.callback = callback;
		}

		public void run() {
			String url = DensityUtil.buildImageUrl(imageUrl, imageView.getWidth(),
					imageView.getHeight(), 1.0f);
			// With a loader callback the display call passes it through, otherwise the overload
			// without one is used.
			if (callback != null) {
				mImageLoader.displayImage(url, imageView, mOpt, callback);
			} else {
				mImageLoader.displayImage(url, imageView, mOpt);
			}
		}
	}
}

/*
 * Detail screen for one member post ("达人约"): it loads the post, its praising members and its
 * comments through MemberYuePresenter, then fills a list header with author, text, images and like
 * avatars. The presenter calls back into bindData, showHeadAvatars and shareTopic. The comment
 * list, bottom bar and praise state come from BaseCommentActivity, and this class keeps the avatar
 * row and the like count in step with praise and unpraise events. Avatar views use the member's
 * user id, cast to int, as their view id, and that id is how they are found again for clicks and
 * removal.
 */
package com.velbenor.sports.views.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velbenor.sports.R;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.presenter.MemberYuePresenter;
import com.velbenor.sports.presenter.ShareHelper;
import com.velbenor.sports.util.DateUtil;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.model.bean.ImageInfo;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.MemberYueInfo;
import com.velbenor.sports.views.DadaShowView;
import com.velbenor.sports.views.adapter.TopicImageAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 达人约详情的Activity
 * 
 * 
 */
public class MemberYueDetialActivity extends BaseCommentActivity implements
		View.OnClickListener, DadaShowView {

	private RoundedImageView avatarView = null;
	private TextView nameView;
	private TextView ageView;
	private TextView typeView;
	private TextView timeView;
	private TextView contentView;
	private TextView distanceView;
	private TextView goodsView;
	/**
	 * Image grid; it gets 3 columns for more than two images and 2 otherwise.
	 */
	GridView imagesGrid;
	MemberYuePresenter presenter;

	/**
	 * One layout-params object shared by every avatar: 30dp square with a 5dp left margin.
	 */
	private LinearLayout.LayoutParams headLayoutParams;

	private TextView shareView;

	private TextView commentAView;
	private ImageView moreIcon;

	/**
	 * Post id from the intent, extra "key_topic_ic"; 0 when it is missing.
	 */
	private long topicId;

	private LinearLayout headsLayout;
	private LinearLayout personLayout;

	private LinearLayout bottomLayout;

	private ImageView headIcon;

	/**
	 * Avatar edge in pixels; also used as the corner radius, which keeps avatars round.
	 */
	private int headSize;

	/**
	 * When true, the comment input opens as soon as data is bound, otherwise the bottom bar is
	 * hidden.
	 */
	private boolean isComment = false;

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_member_yue_detial;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// presenter and topicId must be set during super.onCreate, by initPresenter and initDatas,
		// before these three loads run.
		presenter.loadTopicDetail(topicId);
		presenter.loadPraiseMembers(topicId);
		presenter.loadComments(topicId);
		initImageLoader();
	}

	@Override
	public void initPresenter() {
		presenter = new MemberYuePresenter(this);
		// The same presenter doubles as the comment presenter of the base class.
		commentPresenter = presenter;
		// Copies topicId by value, so initDatas must already have run or the base class keeps 0.
		commentTopicId = topicId;
	}

	@Override
	protected void initViews() {
		super.initViews();
		headSize = DensityUtil.dip2px(this, 30);
		headLayoutParams = new LinearLayout.LayoutParams(headSize, headSize);
		headLayoutParams.leftMargin = DensityUtil.dip2px(this, 5);
		initCommentList();
		View headerView = View.inflate(this, R.layout.header_member_yue_detial,
				null);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom);
		personLayout = (LinearLayout) headerView
				.findViewById(R.id.layout_person);
		nameView = (TextView) headerView.findViewById(R.id.tv_name);
		ageView = (TextView) headerView.findViewById(R.id.tv_age);
		typeView = (TextView) headerView.findViewById(R.id.tv_type);
		timeView = (TextView) headerView.findViewById(R.id.tv_time);
		moreIcon = (ImageView) headerView.findViewById(R.id.iv_more);
		moreIcon.setOnClickListener(this);
		contentView = (TextView) headerView.findViewById(R.id.tv_content);
		shareView = (TextView) headerView.findViewById(R.id.tv_share);
		shareView.setOnClickListener(this);
		commentAView = (TextView) headerView.findViewById(R.id.tv_comment_a);
		commentAView.setOnClickListener(this);
		distanceView = (TextView) headerView.findViewById(R.id.tv_distance);
		commentNumView = (TextView) headerView.findViewById(R.id.tv_comment);
		headsLayout = (LinearLayout) headerView.findViewById(R.id.layout_heads);
		goodsView = (TextView) headerView.findViewById(R.id.tv_goods);
		imagesGrid = (GridView) headerView.findViewById(R.id.gv_imgs);
		headIcon = (ImageView) headerView.findViewById(R.id.iv_head_icon);
		headIcon.setOnClickListener(this);
		// The inflated header becomes the first row of the comment list.
		addHeaderView(headerView);
		setLeftButtonResoure(getStringFromResoure(R.string.text_back));
		setTitle(R.string.title_detial);
	}

	@Override
	protected void initDatas() {
		topicId = getIntent().getLongExtra("key_topic_ic", 0l);
		isComment = getIntent().getBooleanExtra("key_is_comment", false);
	}

	public void bindData(MemberYueInfo.MemberYue memberYue, String provice,
			String city) {
		MemberInfo info = memberYue.getMember();
		nameView.setText(info.getMemberAlias());
		mImageLoader.displayImage(info.getMemberLogo(), headIcon, mOpt);
		timeView.setText(DateUtil.formatTime(this, memberYue.getCreatedTime()));
		contentView.setText(memberYue.getTopicContent());
		distanceView.setText(memberYue.getCity());
		contentView.setText(memberYue.getTopicContent());
		praiseNumView.setText(memberYue.getPraiseNum() + "");
		commentNumView.setText(memberYue.getCommentNum() + "");
		// The author's user id is stored as a Long tag and read back in onClick to open the
		// profile.
		headIcon.setTag(info.getUserId());
		goodsView.setText(String.format(
				getStringFromResoure(R.string.text_like),
				memberYue.getPraiseNum()));
		typeView.setText("#" + provice + " " + city + "#");
		// A birthday that is null or not a number throws here; the error is logged and the age
		// text is left as it was.
		try {
			ageView.setText("" + DateUtil.getAge(Long.valueOf(
					memberYue.getMember().getBirthday()).longValue()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any sex value other than the "girl" string resource, null included, gets the boy icon.
		if (getStringFromResoure(R.string.text_girl).equals(info.getSex())) {
			ageView.setBackgroundResource(R.drawable.icon_girl);
		} else {
			ageView.setBackgroundResource(R.drawable.icon_boy);
		}
		// A null image list leaves the column count unchanged; 0 to 2 images give 2 columns, 3 or
		// more give 3.
		if (memberYue.getTopicImages() != null
				&& memberYue.getTopicImages().size() > 2) {
			imagesGrid.setNumColumns(3);
		} else if (memberYue.getTopicImages() != null
				&& memberYue.getTopicImages().size() <= 2) {
			imagesGrid.setNumColumns(2);
		}
		TopicImageAdapter imageAdapter = new TopicImageAdapter(this,
				memberYue.getTopicImages(), 0, imagesGrid, true);
		imageAdapter.setOnImageClickListener(new TopicImageClickListener(this));
		imagesGrid.setAdapter(imageAdapter);
		if (isComment) {
			showCommentInput(null);
		} else {
			hideBottomBar();
		}
	}

	@Override
	public void onClick(View view) {
		// headIcon is tested first, so it takes the tagged-id branch even if it is itself a
		// RoundedImageView.
		if (view == headIcon) {
			long userId = (Long) headIcon.getTag();
			presenter.toUserPage(userId);
		} else if (view == shareView) {
			onClickShare(view);
		} else if (view == commentAView) {
			showCommentInput(null);
		} else if (view instanceof RoundedImageView) {
			// Like avatars carry the user id as their view id (see showHeadAvatars).
			presenter.toUserPage(view.getId());
		} else if (view == moreIcon) {
			// Opens the full praise list for this post, with tag 1 and a fixed title.
			Bundle bundle = new Bundle();
			bundle.putLong("key_topic_ic", topicId);
			bundle.putInt("key_tag", 1);
			bundle.putString("key_title", "\u70b9\u8d5e\u5217\u8868");
			toActivity(MemberMoreListActivity.class, bundle);
		}
	}

	@Override
	public void hideBottomBar() {
		super.hideBottomBar();
		bottomLayout.setVisibility(View.GONE);
	}

	@Override
	public void showCommentInput(String name) {
		super.showCommentInput(name);
		bottomLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadMore() {
		super.onLoadMore();
		presenter.loadMore();
	}

	@Override
	public void onRefreshDone() {
		super.onRefreshDone();
		presenter.refresh();
	}

	@Override
	public void onClickShare(View view) {
		presenter.share();
	}

	public void shareTopic(MemberYueInfo.MemberYue content) {
		ShareHelper helper = new ShareHelper(this);
		String url = String.format(
				getStringFromResoure(R.string.text_share_member_yue_url),
				content.getTopicId());
		String imgUrl = "";
		if (content.getTopicImages() != null
				&& content.getTopicImages().size() > 0) {
			imgUrl = ((ImageInfo) content.getTopicImages().get(0)).getImgUrl();
		}
		helper.setShareContent(getString(R.string.text_share_memberyue_title, content
				.getMember().getMemberAlias()), getStringFromResoure(
				R.string.text_share_memberyue_content), imgUrl, url);
		helper.showShareDialog();
	}

	@Override
	public void showBottomBar() {
		super.showBottomBar();
		// bottomLayout is only assigned in initViews, so this may run before it exists.
		if (bottomLayout != null) {
			bottomLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLoadEmpty() {
		super.onLoadEmpty();
		hideBottomBar();
	}

	/**
	 * At most 5 avatars are shown; for 7 members, 5 are added and moreIcon becomes visible, for 3
	 * members, 3 are added and moreIcon is hidden.
	 */
	public void showHeadAvatars(List<MemberInfo> members) {
		int count = 0;
		if (members.size() < 5) {
			count = members.size();
		} else {
			count = 5;
		}
		for (int i = 0; i < count; i++) {
			MemberInfo member = members.get(i);
			avatarView = new RoundedImageView(this);
			avatarView.setLayoutParams(headLayoutParams);
			avatarView.setId((int) member.getUserId());
			avatarView.setOnClickListener(this);
			avatarView.setCornerRadius(headSize);
			avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			mImageLoader.displayImage(member.getMemberLogo(), avatarView, mOpt);
			headsLayout.addView(avatarView);
		}
		// count never exceeds 5 here, so this always hides the iv_more view found in personLayout;
		// moreIcon's final state is set below.
		if (count < 6) {
			personLayout.findViewById(R.id.iv_more).setVisibility(View.GONE);
		}
		if (count > 0) {
			personLayout.setVisibility(View.VISIBLE);
		} else {
			personLayout.setVisibility(View.GONE);
		}
		// Decided by the full list size, not by how many avatars were drawn.
		if (members.size() > 5) {
			moreIcon.setVisibility(View.VISIBLE);
		} else {
			moreIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * Adds a like from the given member: an avatar while fewer than 5 are shown, otherwise it only
	 * reveals moreIcon. The count is always raised by one.
	 */
	public void addLikeAvatar(MemberInfo member) {
		if (headsLayout.getChildCount() < 5) {
			avatarView = new RoundedImageView(this);
			avatarView.setLayoutParams(headLayoutParams);
			avatarView.setCornerRadius(headSize);
			avatarView.setOnClickListener(this);
			avatarView.setId((int) member.getUserId());
			avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			mImageLoader.displayImage(member.getMemberLogo(), avatarView, mOpt);
			headsLayout.addView(avatarView);
		} else {
			moreIcon.setVisibility(View.VISIBLE);
		}
		// The like count lives in the presenter; the label is rebuilt from it after each change.
		presenter.setPraiseCount(presenter.getPraiseCount() + 1);
		goodsView.setText(String.format(
				getStringFromResoure(R.string.text_like),
				presenter.getPraiseCount()));
		if (personLayout.getVisibility() == View.GONE) {
			personLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void stopRefresh() {
		super.stopRefresh();
		// Treats the end of this refresh as a new like by the signed-in member and adds that
		// member's avatar.
		addLikeAvatar(SessionManager.getInstance().loadMember(this));
	}

	@Override
	public void onPraiseCanceled() {
		super.onPraiseCanceled();
		removeLikeAvatar(SessionManager.getInstance().getUserId(this));
	}

	/**
	 * Removes the avatar whose view id equals the user id cast to int, if one is shown.
	 */
	public void removeLikeAvatar(long userId) {
		View view = headsLayout.findViewById((int) userId);
		if (view != null) {
			headsLayout.removeView(view);
		}
		// Never lets the count drop below zero.
		if (presenter.getPraiseCount() > 0) {
			presenter.setPraiseCount(presenter.getPraiseCount() - 1);
			goodsView.setText(String.format(
					getStringFromResoure(R.string.text_like),
					presenter.getPraiseCount()));
		}
		// For example, a count going from 6 to 5 hides moreIcon.
		if (presenter.getPraiseCount() < 6) {
			moreIcon.setVisibility(View.GONE);
		}
		// The whole like row disappears when no avatars remain.
		if (headsLayout.getChildCount() == 0) {
			personLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		if (isDataChanged()) {
			// Subscribers receive this activity instance as the event, which tells them the data
			// changed.
			EventBus.getDefault().post(this);
		}
		finish();
	}

}

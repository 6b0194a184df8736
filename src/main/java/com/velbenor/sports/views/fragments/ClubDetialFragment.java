/*
 * Shows one club's detail page. In onCreateView it hands the club id, read from the host
 * activity's intent, to a ClubDetailPresenter that has this fragment as its view, and asks it for
 * the club detail and the member list. The methods showClub, showMembers, showActivity, showMenu
 * and showJoinButton then fill the header, the avatar row, the activity card and the overflow
 * popup. Clicks on avatars, on the more-members icon and on popup items all arrive through one
 * onClick. While attached, the fragment is registered on EventBus, so club updates posted
 * elsewhere refresh it, and finishWithResult posts the fragment itself on the bus.
 */
package com.velbenor.sports.views.fragments;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ActivityRecommendInfo;
import com.velbenor.sports.model.bean.ClubMemberInfo;
import com.velbenor.sports.model.bean.ClubShowInfo;
import com.velbenor.sports.model.bean.ImageInfo;
import com.velbenor.sports.presenter.ClubDetailPresenter;
import com.velbenor.sports.util.CategoryUtils;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.ActivityRecommendView;
import com.velbenor.sports.views.ShareClickListener;
import com.velbenor.sports.views.activitys.ClubActivityActivity;
import com.velbenor.sports.views.activitys.ClubDetialActivity;
import com.velbenor.sports.views.activitys.ClubMemberListActivity;
import com.velbenor.sports.views.callback.PageListener;
import com.velbenor.sports.views.callback2.DefaultAvatarLoader;
import com.velbenor.sports.views.widget.AppAlertDialog;
import com.velbenor.sports.views.widget.BlurImageView;
import com.velbenor.sports.views.widget.ObservableScrollView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;

public class ClubDetialFragment extends BaseFragment implements View.OnClickListener, ShareClickListener, ActivityRecommendView {
	private View addLayout;
	private TextView idText;
	/** 战队ID **/
	long clubId;

	/**
	 * Created in onCreateView, so it stays null until the view exists, and every click handler
	 * here depends on it.
	 */
	ClubDetailPresenter presenter;
	/**
	 * Optional hook. Each use is null-checked, so the menu works without it.
	 */
	PageListener menuListener;

	private RatingBar ratingBar;
	private LinearLayout memberLayout;
	private View memberList;
	private View activityView;

	private TextView nameText;
	private TextView createText;
	private TextView scoreText;
	private TextView cultureText;
	private TextView descText;
	private ImageView logoView;
	private TextView typeText;
	private TextView adminText;
	private TextView cityText;

	/**
	 * Built only by showMenu, and replaced by a new window on each call. It is null until then.
	 */
	private PopupWindow menuPopup;
	/**
	 * In dp, converted to pixels in toggleMenu. It shifts the popup left of its anchor by that
	 * much.
	 */
	private int menuOffset = 43;
    BlurImageView blurImage;
	private ObservableScrollView scrollView;
	
	@Override
	public int getLayoutId() {
		return R.layout.fragment_club_detial;
	}

	/**
	 * The position goes into the "index" argument and the title into setTitle2. The club id itself
	 * comes later from the activity intent.
	 */
	public static ClubDetialFragment newInstance(int position, String title) {
		ClubDetialFragment fragment = new ClubDetialFragment();
		fragment.setTitle2(title);
		Bundle args = new Bundle();
		args.putInt("index", position);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		initImageOptions();
		// The two loads use clubId as it stands when this line runs. If initData has not set it by
		// then, they receive the field default 0.
		presenter = new ClubDetailPresenter(this);
		presenter.loadClubDetail(clubId);
		presenter.loadMembers(clubId);
		return v;
	}

	@Override
	public void initData() {
		super.initData();
		if (getActivity() != null) {
			// 0 when the intent has no id. The EventBus handler below treats 0 as "no club" and
			// ignores updates.
			clubId = getActivity().getIntent().getLongExtra("key_club_id", 0L);
			clubTitle = getActivity().getIntent().getStringExtra("key_title");
		}
	}

	/** 跳转到战队活动界面 **/
	public void onClickToActivity(View v) {
		// clubTitle may have been replaced by onEventMainThread since initData, so the opened
		// screen gets the latest name.
		Bundle bundle = new Bundle();
		bundle.putLong("key_club_id", clubId);
		bundle.putString("key_title", clubTitle);
		toActivity(ClubActivityActivity.class, bundle);
	}

	private String clubTitle;

	@Override
	protected void initViews(View v) {
		super.initViews(v);
		logoView = (ImageView) v.findViewById(R.id.iv_head_icon);
		cityText = (TextView) v.findViewById(R.id.tv_city);
		adminText = (TextView) v.findViewById(R.id.tv_adimin);
		cultureText = (TextView) v.findViewById(R.id.tv_culture);
		descText = (TextView) v.findViewById(R.id.tv_desc);
		createText = (TextView) v.findViewById(R.id.tv_create);

		nameText = (TextView) v.findViewById(R.id.tv_name);
		nameText.setShadowLayer(10, 0, 0, getResources().getColor(R.color.gary_line));

		scoreText = (TextView) v.findViewById(R.id.tv_club_score);
		typeText = (TextView) v.findViewById(R.id.tv_type);

		// 队员
		memberLayout = (LinearLayout) v.findViewById(R.id.layout_member);
		memberList = v.findViewById(R.id.member_list);

		v.findViewById(R.id.iv_more).setOnClickListener(this);

		// 加入按钮
		addLayout = v.findViewById(R.id.layout_add);
		ratingBar = (RatingBar) v.findViewById(R.id.rating);
		idText = (TextView) v.findViewById(R.id.tv_id);

		activityView = v.findViewById(R.id.field_activity);
		
		scrollView = (ObservableScrollView) v.findViewById(R.id.scrollview);
		blurImage = (BlurImageView) v.findViewById(R.id.img);
		
        // Keeps a 720:560 width-to-height ratio. For example, a 1080 px wide screen gives
        // 1080*560/720 = 840 px. Multiplying before dividing avoids losing precision in integer
        // division.
        int height = DensityUtil.getScreenWidth(getContext())*560/720;
        int width = DensityUtil.getScreenWidth(getContext());
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(width,height);
        blurImage.setLayoutParams(layoutparams);
        // The scroll view is given the image's original size and the image itself, so it can act
        // on the header while scrolling.
        scrollView.setOrgHeightWeight(height, width);
        scrollView.setImageView(blurImage);
	}


	@Override
	public void showClub(ClubShowInfo.Club club) {
		// Results can arrive after the fragment has left its activity, or with no club. Both cases
		// skip all view updates.
		if (getActivity() == null || club == null)
			return;
		// Posted to the view so it runs from the UI message queue after layout, when LogoLoader
		// can read a real width and height.
		logoView.post(new LogoLoader(logoView, club.getClubLogo(), null));
		
		// Loads the same logo URL a second time, without thumbnail sizing, and hands the result to
		// a ClubDetailImageLoadListener bound to this fragment.
		imageLoader.loadImage(club.getClubLogo(), new ClubDetailImageLoadListener(this));

		nameText.setText(club.getClubName());
		cityText.setText(club.getCity() + "  " + club.getDistrict());
		// An empty or null culture or description shows a fixed placeholder text instead of a
		// blank field.
		cultureText.setText(TextUtils.isEmpty(club.getClubCulture()) ? "\u65e0" : club.getClubCulture());
		descText.setText(TextUtils.isEmpty(club.getClubDesc()) ? "\u65e0" : club.getClubDesc());
		idText.setText(club.getClubCode());
		createText.setText(DateUtils.formatTime("yyyy.MM.dd", club.getCreatedTime()));
		// Falls back to an empty string when the club carries no member object.
		adminText.setText(club.getMember() != null?club.getMember().getMemberAlias():"");

		// An isApply of 1 hides the join area. No branch here shows it again; only showJoinButton
		// does.
		if (club.isApply() == 1) {
			addLayout.setVisibility(View.GONE);
		}

		typeText.setText(CategoryUtils.getCategoryName(club.getCategoryCode()));
		ratingBar.setRating(club.getClubLevel());
		// The same level drives both the star rating and a formatted string resource.
		scoreText.setText(getString(R.string.text_club_level, club.getClubLevel()));
	}

	/**
	 * Builds a thumbnail URL sized to the target view at the moment it runs, then displays it with
	 * the fragment's shared image options.
	 */
	private class LogoLoader implements Runnable {
		private ImageView image;
		private String url;
		private DefaultAvatarLoader loader;

		public LogoLoader(ImageView image, String url, DefaultAvatarLoader loader) {
			this.image = image;
			this.url = url;
			this.loader = loader;
		}

		@Override
		public void run() {
			// Uses the view's current pixel size at scale 1.0, so the run must come after layout
			// for the size to be meaningful.
			String thumpUrl = DensityUtil.getThumbUrl(url, image.getWidth(), image.getHeight(), 1.0f);
			// Member avatars pass DefaultAvatarLoader as a load listener. The club logo passes
			// null and uses the plain display call.
			if (loader != null)
				imageLoader.displayImage(thumpUrl, image, imageOptions, loader);
			else
				imageLoader.displayImage(thumpUrl, image, imageOptions);
		}
	}

	@Override
	public void showMembers(List<ClubMemberInfo.ClubMember> members) {
		if (getActivity() != null) {
			int size = getResources().getDimensionPixelSize(R.dimen.px60_dip);
			// One LayoutParams object is shared by every avatar: 60dp-resource squares with a 10dp
			// left margin.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.leftMargin = DensityUtil.dip2px(getActivity(), 10);
			// Shows at most five avatars. For example, 8 members gives count 5, and 3 members
			// gives 3.
			int count = members.size() < 5 ? members.size() : 5;
			for (int i = 0; i < count; i++) {
				ClubMemberInfo.ClubMember member = members.get(i);
				RoundedImageView image = new RoundedImageView(getActivity());
				// The boxed user id stored as the tag is what onClick later unboxes to open that
				// member's profile.
				image.setTag(member.getUserId());
				// A radius equal to the full side is at least half of it, so the avatar renders
				// fully rounded.
				image.setCornerRadius(size);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				image.setLayoutParams(params);
				image.setOnClickListener(this);
				image.post(new LogoLoader(image, member.getMemberLogo(), DefaultAvatarLoader.getInstance()));
				memberLayout.addView(image);
			}
			// With no members the list keeps its layout visibility. It is made visible only when
			// at least one avatar was added.
			if (count > 0)
				memberList.setVisibility(View.VISIBLE);
		}
	}

	public ClubDetailPresenter getPresenter() {
		return presenter;
	}

	@Override
	public void onClick(View v) {
		// Tagged views are treated as avatars first, so the more icon and the menu items must
		// carry no tag to reach the branches below.
		if (v.getTag() != null)
			presenter.openMemberProfile((Long) v.getTag());
		else if (v.getId() == R.id.iv_more) {
			Bundle bundle = new Bundle();
			bundle.putLong("key_club_id", clubId);
			toActivity(ClubMemberListActivity.class, bundle);
		} else
			switch (v.getId()) {
			case R.id.tv_menu1:
				presenter.editClub();
				menuPopup.dismiss();
				break;
			case R.id.tv_menu2:
				// The page listener is notified before the presenter shares, and the popup closes
				// afterwards.
				if (menuListener != null)
					menuListener.onRefresh();
				presenter.shareClub();
				menuPopup.dismiss();
				break;
			case R.id.tv_menu3:
				// The popup is closed before the confirmation dialog opens, so the two are never
				// shown together.
				menuPopup.dismiss();
				showExitDialog();
				break;
			default:
				break;
			}
	}

	private void showExitDialog() {
		// Both buttons get listeners bound to this fragment and the dialog. Closing the dialog and
		// acting on the answer happen there.
		AppAlertDialog dialog = new AppAlertDialog(getContext());
		dialog.setMessage(getStringFromResoure(R.string.text_exit_club_tips));
		dialog.setSureButton(getStringFromResoure(R.string.text_sure), new ClubDetailConfirmClickListener(this, dialog));
		dialog.setCancelButton(getStringFromResoure(R.string.text_cancel), new ClubDetailDismissClickListener(this, dialog));
		dialog.show();
	}

	@Override
	public void showActivity(ActivityRecommendInfo.ActivityInfo info) {
		if (getActivity() != null) {
			ImageView image = (ImageView) activityView.findViewById(R.id.iv_img);
			// Only the image load depends on a non-empty image list. The title and the card's
			// visibility are set in every case.
			if (info.getImagesList().size() != 0) 
				imageLoader.displayImage(((ImageInfo) info.getImagesList().get(0)).getImgUrl(), image, imageOptions);
				((TextView) activityView.findViewById(R.id.tv_content)).setText(info.getActivityTitle());
				activityView.setVisibility(View.VISIBLE);
		}
	}

	public void onClickAdd(View v) {
		presenter.applyToClub(clubId);
	}

	@Override
	public void onClickShare(View v) {
		presenter.shareClub();
	}

	@Override
	public int getFilterIcon() {
		return R.drawable.icon_gengduoshezhi;
	}

	/**
	 * Builds the overflow popup. With type 1 and isOwner 1 it shows edit and share. With type 1
	 * and any other owner value it shows share and exit. With any other type it shows only share,
	 * at half the height.
	 */
	public void showMenu(int type, int isOwner) {
		LinearLayout menuView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_menu_club, null);
		TextView menu1 = (TextView) menuView.findViewById(R.id.tv_menu1);
		TextView menu2 = (TextView) menuView.findViewById(R.id.tv_menu2);
		TextView menu3 = (TextView) menuView.findViewById(R.id.tv_menu3);

		// Edit and its divider start hidden and are restored only in the owner branch, so
		// non-owners never get the edit listener.
		menu1.setVisibility(View.GONE);
		menuView.findViewById(R.id.v_line1).setVisibility(View.GONE);

		menu2.setOnClickListener(this);
		menu3.setOnClickListener(this);

		int width = DensityUtil.dip2px(getActivity(), 75);
		int height = 0;

		// Two visible rows take 90dp. For example, an owner gets edit and share and loses exit
		// with its divider.
		if (type == 1) {
			height = DensityUtil.dip2px(getActivity(), 90);
			if (isOwner == 1) {
				menu1.setVisibility(View.VISIBLE);
				menu1.setText(R.string.text_edit);
				menu1.setOnClickListener(this);
				menuView.findViewById(R.id.v_line1).setVisibility(View.VISIBLE);

				menu3.setVisibility(View.GONE);
				menuView.findViewById(R.id.v_line2).setVisibility(View.GONE);
			}
		} else {
			height = DensityUtil.dip2px(getActivity(), 45);
			menu3.setVisibility(View.GONE);
			menuView.findViewById(R.id.v_line2).setVisibility(View.GONE);
		}

		// The window is sized to 75dp wide and the height chosen above, rather than wrapping its
		// content.
		menuPopup = new PopupWindow(menuView, width, height);
		ColorDrawable dw = new ColorDrawable(android.R.color.transparent);
		menuPopup.setBackgroundDrawable(dw);
		// Combined with the background drawable, touches outside the popup can close it.
		menuPopup.setOutsideTouchable(true);
		// The dismiss listener is bound to this fragment and fires however the popup closes,
		// including from the menu clicks.
		menuPopup.setOnDismissListener(new ClubDetailPopupDismissListener(this));
	}

	public void setEditMode(boolean isOwner) {
		// The host activity must be a ClubDetialActivity, or the cast throws.
		if (getActivity() != null)
			((ClubDetialActivity) getActivity()).setEditMode(isOwner);
	}

	public void showJoinButton() {
		// Type 0 selects the share-only, 45dp menu. The owner value 2 is not read in that branch.
		showMenu(0, 2);
		addLayout.setVisibility(View.VISIBLE);
	}

	public void toggleMenu(View view) {
		// When no popup exists yet, the presenter is asked for the owner buttons. The isShowing
		// call that follows needs menuPopup to be set by then.
		if (menuPopup == null)
			presenter.updateOwnerButtons();
		if (menuPopup.isShowing())
			menuPopup.dismiss();
		else {
			// The negative x offset moves the popup 43dp left of the anchor, directly under it.
			// The listener hears onPrevious only on opening, not on closing.
			menuPopup.showAsDropDown(view, -DensityUtil.dip2px(getContext(), menuOffset), 0);
			if (menuListener != null)
				menuListener.onPrevious();
		}
	}

	@Override
	public void onClickRight1(View view) {
		toggleMenu(view);
	}

	public PageListener getMenuListener() {
		return menuListener;
	}

	public void setMenuListener(PageListener menuListener) {
		this.menuListener = menuListener;
	}

	public void finishWithResult() {
		// Posts this fragment as the event. ClubDynamicListFragment subscribes to that type and
		// reloads its club when it arrives.
		getActivity().finish();
		EventBus.getDefault().post(this);
	}

	@Subscribe
	public void onEventMainThread(ClubShowInfo.Club club) {
		// Updates only a matching, non-zero club id, so posts about other clubs are ignored.
		if (clubId != 0 && clubId == club.getClubId()) {
			this.clubTitle = club.getClubName();
			presenter.updateClubInfo(club);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Registration is paired with onAttach and onDetach, so events are delivered only while
		// the fragment has an activity.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		EventBus.getDefault().unregister(this);
	}
}

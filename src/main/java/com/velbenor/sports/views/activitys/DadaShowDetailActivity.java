/*
 * Detail screen for a single show post, with a header above the inherited comment list. The header
 * holds an image pager with dot indicators, the author and a row of praise avatars. It reads the
 * post id from the intent and asks DadaShowPresenter to load the detail, the show info and the
 * praisers. The presenter calls back into bindShowInfo, showPraiseMembers, addPraiseMember and
 * removePraiseMember. The praise count on screen is the one stored in the presenter, which those
 * methods read and update.
 */
package com.velbenor.sports.views.activitys;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.DadaShowInfo;
import com.velbenor.sports.model.bean.ImageInfo;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.presenter.DadaShowPresenter;
import com.velbenor.sports.presenter.ShareHelper;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.DadaShowView;
import com.velbenor.sports.views.adapter.ImagesPagerAdapter;
import com.velbenor.sports.views.fragments.MemberInfoFragment;
import com.velbenor.sports.views.listener.PraiseCommentView;

import java.io.Serializable;
import java.util.List;

@Deprecated
public class DadaShowDetailActivity extends BaseCommentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, AdapterView.OnItemClickListener,
		DadaShowView, PraiseCommentView {

	private ViewPager viewPager;
	private TextView areaView;
	private TextView goodPersonView;
	private TextView contentView;
	private TextView nameView;
	private ImageView headIconView;

	private DadaShowPresenter presenter;
	private long activityId;
	private LinearLayout goodPersonLayout;
	private RadioGroup tabsGroup;
	private int avatarSize;
	private LinearLayout.LayoutParams avatarLayoutParams;
	private LinearLayout praiseLayout;
	private RoundedImageView headAvatar = null;

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_dada_show_info;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// presenter is only assigned in initPresenter, so these calls rely on super.onCreate
		// having run it, and activityId must already hold the intent extra.
		presenter.loadDetail(activityId);
		presenter.loadShowInfo(activityId);
		presenter.loadPraisers(activityId);
		initImageLoader();
	}

	@Override
	public void initPresenter() {
		// The same object also serves as the base class's comment presenter, and targetId copies
		// activityId. initDatas must therefore run before this, or comments target id 0.
		presenter = new DadaShowPresenter(this);
		commentPresenter = presenter;
		targetId = activityId;
	}

	@Override
	protected void initViews() {
		super.initViews();
		initCommentList();
		// Praise avatars are 30dp squares spaced 5dp apart, and every avatar shares this one
		// LayoutParams object.
		avatarSize = DensityUtil.dip2px(this, 30.0F);
		avatarLayoutParams = new LinearLayout.LayoutParams(avatarSize, avatarSize);
		avatarLayoutParams.leftMargin = DensityUtil.dip2px(this, 5.0F);

		View view = View.inflate(this, R.layout.header_dada_show_detail, null);
		viewPager = (ViewPager) view.findViewById(R.id.vp_img);
		viewPager.setOnPageChangeListener(this);
		// Keeps up to three pages on each side of the current one alive, so swiping back does not
		// rebuild them.
		viewPager.setOffscreenPageLimit(3);
		areaView = (TextView) view.findViewById(R.id.tv_area);
		nameView = (TextView) view.findViewById(R.id.tv_name);
		contentView = (TextView) view.findViewById(R.id.tv_content);
		goodPersonView = (TextView) view.findViewById(R.id.tv_good_person);
		headIconView = (ImageView) view.findViewById(R.id.iv_head_icon);
		headIconView.setOnClickListener(this);

		goodPersonLayout = (LinearLayout) view.findViewById(R.id.layout_good_person);
		praiseLayout = (LinearLayout) view
				.findViewById(R.id.layout_praise);

		setLeftButtonResoure(getStringFromResoure(R.string.title_main));
		setTitle(R.string.title_dadashow);
		tabsGroup = (RadioGroup) view.findViewById(R.id.v_tabs);
		addHeaderView(view);
	}

	@Override
	protected void initDatas() {
		activityId = getIntent().getLongExtra("key_activity_id", 0L);
	}

	/**
	 * Adds one page dot: the radio circle is made transparent and the selector drawable, set to
	 * its intrinsic bounds, is drawn on the right instead. The dot is 5dp wide with 5dp margins
	 * and is not clickable, so only onPageSelected changes the checked dot. RadioGroup gives an
	 * id-less child a generated id when it is added, which is why check can use getId.
	 */
	private void addIndicator(int index) {
		RadioButton indicator = new RadioButton(this);
		Drawable rightDrawable = getResources().getDrawable(
				R.drawable.cicle_selector);
		rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(),
				rightDrawable.getIntrinsicHeight());
		indicator.setButtonDrawable(android.R.color.transparent);
		indicator.setCompoundDrawables(null, null, rightDrawable, null);
		indicator.setClickable(false);
		int width = DensityUtil.dip2px(this, 5.0F);
		RadioGroup.LayoutParams indicatorLayoutParams = new RadioGroup.LayoutParams(width, width);
		indicatorLayoutParams.leftMargin = width;
		indicatorLayoutParams.rightMargin = width;
		indicator.setLayoutParams(indicatorLayoutParams);
		tabsGroup.addView(indicator);
		if (index == 0) {
			tabsGroup.check(indicator.getId());
		}
	}

	public void bindShowInfo(DadaShowInfo.ShowInfo activity) {
		if (TextUtils.isEmpty(activity.getCity())) {
			areaView.setVisibility(View.GONE);
		}
		areaView.setText(activity.getCity());
		contentView.setText(activity.getShowDesc());
		goodPersonView.setText(getString(R.string.good_person,
				activity.getPraiseNum()));
		praiseCountView.setText(activity.getPraiseNum()
				+ "");
		commentCountView.setText(activity.getCommentNum()
				+ "");
		nameView.setText(activity.getMemberAlias());
		ImagesPagerAdapter adapter = new ImagesPagerAdapter(this, activity
				.getShowImages(), false);
		viewPager.setAdapter(adapter);
		adapter.setClickListener(this);
		// The author's user id travels on the avatar's tag and is cast back to Long in onClick.
		headIconView.setTag(activity.getUserId());
		mImageLoader
				.displayImage(activity.getMemberLogo(), headIconView, mOpt);
		// Dots are added only for two or more images: three images give three dots with the first
		// checked, and a single image gives none.
		if (activity.getShowImages().size() > 1) {
			for (int i = 0; i < activity.getShowImages().size(); i++) {
				addIndicator(i);
			}
		}
	}

	public void openImagePage(List<ImageInfo> imgs, int index) {
		Bundle bundle = new Bundle();
		// The cast throws ClassCastException unless the list implementation is Serializable. The
		// image viewer receives the list and the starting index.
		bundle.putSerializable("key_imgs_obj", (Serializable) imgs);
		bundle.putInt("key_img_position", index);
		toActivity(ImagePageActivity.class, bundle);
	}

	@Override
	public void onClickShare(View view) {
		new ShareHelper(this).showShareDialog();
	}

	public void showPraiseMembers(List<MemberInfo> membersList) {
		// Shows at most five avatars, so eight praisers give five views. Each view id is the
		// member id cast to int, so removePraiseMember can find it later.
		int size = membersList.size() < 5 ? membersList.size() : 5;
		for (int i = 0; i < size; i++) {
			MemberInfo member = membersList.get(i);
			headAvatar = new RoundedImageView(this);
			headAvatar.setLayoutParams(avatarLayoutParams);
			headAvatar.setId((int) member.getMemberId());
			headAvatar.setCornerRadius(avatarSize);
			headAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
			mImageLoader
					.displayImage(member.getMemberLogo(), headAvatar, mOpt);
			goodPersonLayout.addView(headAvatar);
		}
		// The label uses the presenter's praise count rather than the list size, and the whole
		// praise area is hidden when that count is zero.
		if (presenter.getPraiseCount() > 0) {
			goodPersonView.setText(getString(R.string.good_person,presenter.getPraiseCount()));
		} else {
			praiseLayout.setVisibility(View.GONE);
		}
	}

	public void addPraiseMember(MemberInfo member) {
		// The avatar row stops growing at five views, but the count below always goes up by one.
		if (goodPersonLayout.getChildCount() < 5) {
			headAvatar = new RoundedImageView(this);
			headAvatar.setLayoutParams(avatarLayoutParams);
			headAvatar.setCornerRadius(avatarSize);
			headAvatar.setId((int) member.getMemberId());
			headAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
			mImageLoader
					.displayImage(member.getMemberLogo(), headAvatar, mOpt);
			goodPersonLayout.addView(headAvatar);
		}
		presenter.setPraiseCount(presenter.getPraiseCount() + 1);
		goodPersonView.setText(getString(R.string.good_person,presenter.getPraiseCount()));
	}

	public void removePraiseMember(long id) {
		View view = goodPersonLayout
				.findViewById((int) id);
		// A praiser beyond the first five has no avatar view, so only a view that exists is
		// removed.
		if (view != null) {
			goodPersonLayout.removeView(view);
		}
		// The count is only decremented while it is positive, so it never goes below zero.
		if (presenter.getPraiseCount() > 0) {
			presenter.setPraiseCount(presenter.getPraiseCount() - 1);
			goodPersonView.setText(getString(R.string.good_person,presenter.getPraiseCount()));
		}
	}

	@Override
	public void onRefreshData() {
		super.onRefreshData();
		presenter.refresh();
	}

	@Override
	public void onLoadMoreData() {
		super.onLoadMoreData();
		presenter.loadMore();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		onIndexIdRemoved(position, id);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int index) {
		// Checks the dot at the same index as the shown page, so the indicator follows swipes.
		tabsGroup.check(tabsGroup.getChildAt(index).getId());
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onImageClick(int position) {
		presenter.onImageClick(position);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_head_icon:
			// The tag is set only in bindShowInfo, so a tap before the detail is bound does
			// nothing.
			if (v.getTag() == null) {
				break;
			}
			// Opens the member profile inside BaseTabsActivity, which is told by class name to
			// host MemberInfoFragment without a title bar.
			long id = (Long) v.getTag();
			Bundle bundle = new Bundle();
			bundle.putLong("key_userid", id);
			bundle.putBoolean("key_no_titlebar", true);
			bundle.putString("key_tag", MemberInfoFragment.class.getName());
			toActivity(BaseTabsActivity.class, bundle);
			break;

		default:
			break;
		}
	}
}

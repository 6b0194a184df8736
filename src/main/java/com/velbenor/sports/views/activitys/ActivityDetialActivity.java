/*
 * Shows the detail page of one sporting event. The event id and title are read from the launching
 * intent, and a detail presenter is asked to load the event and its applicants. The presenter's
 * callbacks, bindActivityInfo and showMembers, fill a list header with images, dates, fee, contact
 * details and member avatars. The apply button's text, color and clickability reflect the user's
 * application state and the registration window. Span taps inside text views are passed to the
 * same click handler as ordinary views, so the text view's id picks the branch. Event bus handlers
 * close the page or mark it as applied while it is registered between onCreate and onDestroy.
 */
package com.velbenor.sports.views.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velbenor.sports.R;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.model.bean.ActivityRecommendInfo;
import com.velbenor.sports.model.bean.CancelOrderInfo;
import com.velbenor.sports.model.bean.ImageInfo;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.presenter.ActivityDetailPresenter;
import com.velbenor.sports.presenter.MainPresenter;
import com.velbenor.sports.presenter.ShareHelper;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.ShareClickListener;
import com.velbenor.sports.views.adapter.ImagesPagerAdapter;
import com.velbenor.sports.views.callback.IntListener;
import com.velbenor.sports.views.callback2.DefaultAvatarLoader;
import com.velbenor.sports.views.fragments.MemberInfoFragment;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.Serializable;
import java.util.List;

/**
 * 活动详情
 */
public class ActivityDetialActivity extends BaseCommentActivity
		implements ViewPager.OnPageChangeListener, View.OnClickListener,
		AdapterView.OnItemClickListener, ShareClickListener,
		IntListener
{
	/**
	 * Filled from the intent extra in initDatas; it is 0 when that extra is absent.
	 */
	private long activityId;

	private String activityTitle;

	/**
	 * This is the same object as the inherited presenter, kept with its concrete type so
	 * detail-specific calls need no cast.
	 */
	private ActivityDetailPresenter presenter2;

	private MainPresenter memberPresenter;

	private TextView applyButton;

	private TextView nameText;

	private TextView addrText;

	private TextView homeText;

	private TextView dateText;

	private TextView contentText;

	private ViewPager imagePager;

	private TextView goodText;

	private TextView applyCountText;

	private ImageView moreImage;

	private TextView endTimeText;

	private TextView phoneText;

	private LinearLayout applysLayout;

	private TextView shareText;

	private LinearLayout personLayout;

	private RadioGroup tabsGroup;

	private LinearLayout bottomLayout;

	private LinearLayout controlLayout;

	private TextView feeText;

	private int pendingState;

	/**
	 * Title bar whose background alpha follows the list's scroll distance in onScroll.
	 */
	private View headerView;

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_activity_detial;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These loads need presenter2 and activityId to be assigned by the time super.onCreate
		// returns.
		presenter2.loadDetail2(activityId);
		presenter2.loadDetail(activityId);
		presenter2.loadApplicants(activityId);
		// The registration made here is undone in onDestroy, and both onEventMainThread handlers
		// receive events only in between.
		EventBus.getDefault().register(this);
	}

	@Override
	public void initPresenter() {
		presenter2 = new ActivityDetailPresenter(this);
		memberPresenter = new MainPresenter(this);
		presenter = presenter2;
		// targetId copies whatever activityId holds at this moment, so initDatas must already have
		// filled it or targetId stays 0.
		targetId = activityId;
	}

	@Override
	protected void initViews() {
		super.initViews();
		initCommentViews();

		// The header is inflated on its own and added to the list through addHeaderView. Its views
		// are therefore looked up on head, while the apply button, title bar and bottom bars come
		// from the activity layout.
		View head = View.inflate(this, R.layout.header_activity_detial, null);
		feeText = (TextView) head.findViewById(R.id.tv_fee);
		imagePager = (ViewPager) head.findViewById(R.id.vp_img);
		imagePager.setOnPageChangeListener(this);
		imagePager.setOffscreenPageLimit(3);

		goodText = (TextView) head.findViewById(R.id.tv_good);
		goodText.setOnClickListener(this);
		// praiseCountView is an inherited field, and pointing it at goodText lets the base praise
		// handling update this label.
		praiseCountView = goodText;
		applyCountText = (TextView) head.findViewById(R.id.tv_apply);
		moreImage = (ImageView) head.findViewById(R.id.iv_more);
		moreImage.setOnClickListener(this);

		addrText = (TextView) head.findViewById(R.id.tv_addr);
		homeText = (TextView) head.findViewById(R.id.tv_home);
		dateText = (TextView) head.findViewById(R.id.tv_date);
		endTimeText = (TextView) head.findViewById(R.id.tv_end_time);
		nameText = (TextView) head.findViewById(R.id.tv_name);
		phoneText = (TextView) head.findViewById(R.id.tv_phone);
		shareText = (TextView) head.findViewById(R.id.tv_share);
		applyButton = (TextView) this.findViewById(R.id.tv_to_apply);
		shareText.setOnClickListener(this);

		contentText = (TextView) head.findViewById(R.id.tv_content);

		headerView = findViewById(R.id.detial_header);

		View view = head.findViewById(R.id.layout_to_addr);
		view.setOnClickListener(this);

		bottomLayout = (LinearLayout) findViewById(R.id.bottom);
		// Both bars start hidden and are shown later by bindActivityInfo, showToast or
		// onShowContent.
		bottomLayout.setVisibility(View.GONE);

		controlLayout = (LinearLayout) findViewById(R.id.layout_control);
		controlLayout.setVisibility(View.GONE);

		applysLayout = (LinearLayout) head.findViewById(R.id.layout_applys);
		personLayout = (LinearLayout) head.findViewById(R.id.layout_person);

		tabsGroup = (RadioGroup) head.findViewById(R.id.v_tabs);

		addHeaderView(head);

		setLeftButtonResoure(R.drawable.icon_detial_fanhu);
		// Shows the title passed in the intent until bindActivityInfo replaces it with the loaded
		// title.
		nameText.setText(activityTitle);

	}

	@Override
	protected void initDatas() {
		activityId = getIntent().getLongExtra("key_activity_id", 0);
		activityTitle = getIntent().getStringExtra("key_title");
	}

	public void openImagePage(List<ImageInfo> infos, int select) {
		Bundle datas = new Bundle();
		// The cast requires the passed list to be Serializable, and ImagePageActivity receives it
		// together with the position to open at.
		datas.putSerializable("key_imgs_obj", (Serializable) infos);
		datas.putInt("key_img_position", select);
		toActivity(ImagePageActivity.class, datas);
	}

	/**
	 * Adds one page-indicator dot. The transparent button drawable hides the usual radio circle
	 * and the selector drawable is drawn on the right instead. Each dot is 5dp square with 5dp
	 * side margins and is not clickable, and only the dot for pos 0 starts checked.
	 */
	private void addTabButton(int pos) {
		RadioButton btn = new RadioButton(this);
		Drawable dr = getResources().getDrawable(R.drawable.cicle_selector);
		/// 这一步必须要做,否则不会显示.
		dr.setBounds(0, 0, dr.getIntrinsicWidth(), dr.getIntrinsicHeight());
		btn.setButtonDrawable(android.R.color.transparent);
		btn.setCompoundDrawables(null, null, dr, null);
		btn.setClickable(false);
		int w = DensityUtil.dip2px(this, 5);

		RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(w, w);
		params.leftMargin = w;
		params.rightMargin = w;

		btn.setLayoutParams(params);
		tabsGroup.addView(btn);
		if (pos == 0) {
			tabsGroup.check(btn.getId());
		}
	}

	/**
	 * Disables the apply button with the full-quota text only when a limit is on (flag "1") and
	 * applicants have reached it, e.g. 20 of 20. It returns whether that happened so callers can
	 * skip later overrides.
	 */
	private boolean disableIfFull(ActivityRecommendInfo.ActivityInfo data2) {
		boolean full = false;
		if ("1".equals(data2.getLimitFlag())
				&& data2.getApplyNum() >= data2.getLimitNumber()) {
			applyButton.setClickable(false);
			applyButton.setBackgroundColor(Color.parseColor("#a6a5a5"));
			applyButton.setText("人额已满");
			full = true;
		}
		return full;
	}

	/**
	 * 绑定Activity数据
	 * 
	 * @param data2
	 * @param time
	 */
	public void bindActivityInfo(ActivityRecommendInfo.ActivityInfo data2, long time) {
		// A paid event that is already applied for gets tag 1, which makes onClick load the topic
		// instead of opening a new application.
		if ("1".equals(data2.getFeeFlag()) && data2.getIsApply() == 1) {
			applyButton.setTag(1);
		}
		if (data2 != null) {
			findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);
			controlLayout.setVisibility(View.VISIBLE);
			applyButton.setOnClickListener(this);
			findViewById(R.id.layout_show_edit).setOnClickListener(this);

			switch (data2.getIsApply()) {
			case 0:// 未报名
				// The registration window has not opened yet when its start lies after the given
				// time.
				if (data2.getStartApplyTime() > time) {
					applyButton.setClickable(false);
					applyButton.setBackgroundColor(Color.parseColor("#a6a5a5"));
					applyButton.setText("报名未开始");
				} else {
					// Short-circuit order matters here. A full event keeps the full text and skips
					// the deadline check; otherwise an end time before the given time marks
					// registration as closed.
					if (!disableIfFull(data2)
							&& data2.getEndApplyTime() < time) {
						applyButton.setClickable(false);
						applyButton.setBackgroundColor(Color
								.parseColor("#a6a5a5"));
						applyButton.setText("报名已截止");
					}
				}

				break;
			case 1:// 待审核
				// For paid events this state means payment is pending, so the button stays
				// clickable in orange. A reached limit still disables it through disableIfFull.
				if ("1".equals(data2.getFeeFlag())) {
					applyButton.setClickable(true);
					applyButton.setBackgroundColor(getResources().getColor(
							R.color.orange_text_color));
					applyButton.setText("待支付");

					disableIfFull(data2);
				} else {
					applyButton.setClickable(false);
					applyButton.setBackgroundColor(Color.parseColor("#a6a5a5"));
					applyButton.setText("审核中…");
				}
				break;
			case 2:// 审核通过
				showApplied();
				break;
			case 3:// 审核未通过
				applyButton.setClickable(false);
				applyButton.setBackgroundColor(getResources().getColor(
						R.color.orange_text_color));
				applyButton.setText("审核未通过");
				break;

			default:
				break;
			}
		}

		int applyNum = data2.getApplyNum();
		int limit = data2.getLimitNumber();
		// The "/limit" suffix appears only when applicants fill at least 60% of a set limit. For
		// example, 6 of 10 gives 0.6 and shows the suffix, while 5 of 10 gives 0.5 and shows none.
		// The positive checks keep a zero limit out of the division.
		boolean limited = "1".equals(data2.getLimitFlag()) && applyNum > 0
				&& limit > 0 && (applyNum * 1.0f / limit >= 0.6f);
		if (limited) {
			applyCountText.setText(getString(R.string.text_apply_person,
					data2.getApplyNum(), "/" + data2.getLimitNumber()));
		} else {
			applyCountText.setText(getString(R.string.text_apply_person,
					data2.getApplyNum(), ""));
		}

		addrText.setText(data2.getAddress() + "\n" + data2.getBusInformation());

		StringBuilder s = new StringBuilder();

		s.append(DateUtils.formatTime("yyyy年MM月dd日 HH:mm",
				data2.getBeginTime()));
		// The end time and its dash are appended only when formatting the end time yields
		// non-empty text.
		if (!TextUtils.isEmpty(DateUtils.formatTime("yyyy年MM月dd日 HH:mm",
				data2.getEndTime()))) {
			s.append("-");
			s.append(DateUtils.formatTime("yyyy年MM月dd日 HH:mm",
					data2.getEndTime()));
		}
		dateText.setText(s.toString());
		endTimeText.setText(getString(R.string.text_end_time,
				DateUtils.formatTime("yyyy年MM月dd日 HH:mm",
						data2.getEndApplyTime())));
		String phone = getString(R.string.text_phone, data2.getContact());
		SpannableStringBuilder sb = new SpannableStringBuilder(phone);
		ClickListenerSpan clickSpan = new ClickListenerSpan(this);
		// Offsets 9 and length minus 2 depend on the wording of the text_phone format string. A
		// tap reaches onClick with phoneText, whose tag holds the raw contact used for dialing.
		sb.setSpan(clickSpan, 9, phone.length() - 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sb.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.orange_text_color)), 9, phone.length() - 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		phoneText.setTag(data2.getContact());
		phoneText.setText(sb);
		// ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
		phoneText.setMovementMethod(LinkMovementMethod.getInstance());
		nameText.setText(data2.getActivityTitle());
		homeText.setText(getString(R.string.text_home, data2.getActivityOrg()));

		String fee = "活动费用：";
		// Only flag "0" forces "free". Any other flag shows the fee comments plus the yuan sign,
		// or "free" when the comments are empty.
		if ("0".equals(data2.getFeeFlag())) {
			fee += "免费";
		} else {
			if (!TextUtils.isEmpty(data2.getFeeComments())) {
				fee += data2.getFeeComments() + "元";
			} else {
				fee += "免费";
			}
		}
		SpannableStringBuilder ssb = new SpannableStringBuilder(fee);
		ForegroundColorSpan span = new ForegroundColorSpan(getResources()
				.getColor(R.color.orange_text_color));
		// Offset 5 is the length of the "活动费用：" prefix, so only the amount is colored. For
		// example, "活动费用：50元" colors "50元" at indices 5 to 8.
		ssb.setSpan(span, 5, fee.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		feeText.setText(ssb);

		contentText.setText(data2.getActivityDesc());
		// When a web address exists, the last 5 characters (the see_more suffix) become a tappable
		// link. The tag holds the whole info object so the tv_content branch of onClick can read
		// the address and title.
		if (!TextUtils.isEmpty(data2.getWeixinAddress())) {
			String moreContent = data2.getActivityDesc()
					+ getStringFromResoure(R.string.see_more);
			SpannableStringBuilder ss = new SpannableStringBuilder(moreContent);
			ClickListenerSpan sss = new ClickListenerSpan(this);
			contentText.setTag(data2);
			ss.setSpan(sss, moreContent.length() - 5, moreContent.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new ForegroundColorSpan(getResources().getColor(
					R.color.orange_text_color)), moreContent.length() - 5,
					moreContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			contentText.setText(ss);
			contentText.setMovementMethod(LinkMovementMethod.getInstance());
		}

		// A praise value of 0 selects the plain icon, and any other value selects the highlighted
		// icon.
		if (data2.getPraise() == 0) {
			Drawable dr = getResources().getDrawable(
					R.drawable.icon_activity_zan);
			// setCompoundDrawables draws nothing unless the drawable has bounds.
			dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
			goodText.setCompoundDrawables(dr, null, null, null);
		} else {
			Drawable dr = getResources().getDrawable(
					R.drawable.icon_activity_zan_h);
			dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
			goodText.setCompoundDrawables(dr, null, null, null);
		}

		goodText.setText("" + data2.getPraiseNum());
		// praiseNumView is inherited and is given the same count as the header label.
		praiseNumView.setText(goodText.getText());

		ImagesPagerAdapter adapter = new ImagesPagerAdapter(this,
				data2.getImagesList(), false);
		adapter.setClickListener(this);
		imagePager.setAdapter(adapter);
		// Dots are added only for two or more images, in image order, so dot i matches page i.
		if (data2.getImagesList().size() > 1) {
			for (int i = 0; i < data2.getImagesList().size(); i++) {
				addTabButton(i);
			}
		}

	}

	/**
	 * 显示报名成功
	 */
	public void showApplied() {
		applyButton.setClickable(false);
		applyButton.setBackgroundColor(Color.parseColor("#a6a5a5"));
		applyButton.setText("已报名");
	}

	@Override
	public void finishLoadMore() {

		super.finishLoadMore();
	}

	@Override
	public void scrollToTop4() {
		super.scrollToTop4();
	}

	@Override
	public void onClickShare(View v) {
		presenter2.showDetail();
	}

	/**
	 * 分享信息
	 * 
	 * @param datas
	 */
	public void shareActivity(ActivityRecommendInfo.ActivityInfo datas) {
		if (datas != null) {
			ShareHelper shareHelper = new ShareHelper(this);
			String shareTitle = getString(R.string.text_share_activity_title,
					datas.getActivityTitle());
			String shareImgUrl = "";
			// With an empty image list, the share goes out with an empty image URL.
			if (datas.getImagesList().size() != 0) {
				shareImgUrl = datas.getImagesList().get(0).getImgUrl();
			}

			String shareContent = getStringFromResoure(R.string.text_share_activity_content);
			String shareUrl = getString(R.string.text_share_activity_url,
					datas.getActivityId());
			shareHelper.share(shareTitle, shareContent, shareImgUrl, shareUrl);
			shareHelper.showShareDialog();
		}
	}

	/**
	 * 显示成员列表
	 * 
	 * @param infos
	 */
	public void showMembers(List<MemberInfo> infos) {
		int wh = DensityUtil.dip2px(this, 30);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wh, wh);
		params.leftMargin = DensityUtil.dip2px(this, 5);
		// At most five avatars are shown. Each avatar's tag holds the user id, so a tap reaches
		// the default branch of onClick and opens that member's profile.
		int showSize = infos.size() < 5 ? infos.size() : 5;
		applysLayout.removeAllViews();
		for (int i = 0; i < showSize; i++) {
			MemberInfo info = infos.get(i);
			RoundedImageView rv = new RoundedImageView(this);
			rv.setTag(info.getUserId());
			rv.setOnClickListener(this);
			rv.setLayoutParams(params);
			// A corner radius equal to the full side length makes the avatar render as a circle.
			rv.setCornerRadius(wh);
			rv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			mImageLoader.displayImage(DensityUtil.resizeImageUrl(info.getMemberLogo(), wh, wh, 1),//
					rv, mOpt, DefaultAvatarLoader.getInstance());
			applysLayout.addView(rv);
		}

		// The more icon is hidden for fewer than 6 members and stays visible from 6 upward, where
		// it opens the full list.
		if (infos.size() < 6) {
			View v = personLayout.findViewById(R.id.iv_more);
			v.setVisibility(View.GONE);
		}
		if (infos.size() > 0) {
			personLayout.setVisibility(View.VISIBLE);
		} else {
			personLayout.setVisibility(View.GONE);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		presenter2.onCommentClick(position, id);
	}

	@Override
	public void onBackPressed() {
		presenter2.handleBack();
	}

	@Override
	public void onPageScrolled(int x, float y, int z) {

	}

	@Override
	public void onPageSelected(int p) {
		// This relies on the dot order matching the page order set up in bindActivityInfo.
		tabsGroup.check(tabsGroup.getChildAt(p).getId());
	}

	@Override
	public void onPageScrollStateChanged(int p) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (headerView != null) {
			// Alpha grows linearly with scroll distance. For example, 270 gives 270*255/540 = 127
			// in integer math, and anything past 540 is fully opaque.
			if (scrollToTop() <= 540) {
				// alpha must stay within 0..255
				headerView.getBackground().setAlpha(
						scrollToTop() * 255 / 540);
			} else {
				headerView.getBackground().setAlpha(255);
			}

		}
	}

	@Override
	public void onPositionRemoved(int p) {
		// Passes the received position on to presenter2 as an image click.
		presenter2.onImageClick(p);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onLoadMore() {
		super.onLoadMore();
		// Loading more hides the bottom bar until showToast shows it again.
		bottomLayout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {

		// One bundle serves every branch and is cleared before each use.
		Bundle args = new Bundle();
		switch (v.getId()) {
		case R.id.layout_show_edit:
			// showToast is overridden to reveal bottomLayout, so this call with a null message
			// shows the bar before the edit reload.
			showToast((String) null);
			reloadApply();
			break;
		case R.id.tv_to_apply:// 报名

			TextView btn = (TextView) v;
			// Applying requires a login token. Tag 1, set in bindActivityInfo for pending payment,
			// switches the action to loading the topic.
			if (SessionManager.getInstance().hasToken(getActivity())) {
				if (v.getTag() != null && (Integer) v.getTag() == 1) {
					presenter2.loadTopic(activityId);
				} else {
					presenter2.openApply(activityId);
				}

			} else {
				showLoginTips();
			}
			break;
		// This branch is reached from the see-more span, and the tag is the ActivityInfo stored in
		// bindActivityInfo.
		case R.id.tv_content:
			ActivityRecommendInfo.ActivityInfo data = (ActivityRecommendInfo.ActivityInfo) v.getTag();
			args.clear();
			args.putString("key_url", data.getWeixinAddress());
			args.putString("key_title", data.getWeixinTitle());
			toActivity(WebActivity.class, args);
			break;
		// The more icon from the applicants row opens the full member list for this event.
		case R.id.iv_more:
			args.clear();
			args.putLong("key_topic_ic", activityId);
			args.putInt("key_tag", 2);
			toActivity(MemberMoreListActivity.class, args);
			break;
		case R.id.tv_share:// 分享

			onClickShare(v);

			break;
		case R.id.tv_good:

			onClickPraise(v);
			break;
		case R.id.layout_to_addr:
			presenter2.openMap();
			break;
		// This branch is reached from the phone span, and the tag is the contact stored in
		// bindActivityInfo.
		case R.id.tv_phone:
			DensityUtil.callPhone(this, (String) v.getTag());
			break;
		default:
			// Avatar views carry user ids as Long tags and open that user's profile, while views
			// without a tag are ignored.
			if (v.getTag() != null) {
				args.clear();
				args.putLong("key_userid", (Long) v.getTag());
				args.putBoolean("key_no_titlebar", true);
				args.putString("key_tag",
						MemberInfoFragment.class.getName());
				toActivity(BaseTabsActivity.class, args);
			}
			break;
		}

	}

	@Override
	public void showToast(String meg) {
		super.showToast(meg);
		// Every toast also shows the bottom bar.
		bottomLayout.setVisibility(View.VISIBLE);

	}

	private void reloadApply() {
		presenter2.onShowEdit();
	}

	@Override
	public void onShowContent() {
		super.onShowContent();
		// The null checks skip the layouts if initViews has not assigned them yet.
		if (controlLayout != null) {
			controlLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onHideContent() {
		super.onHideContent();
		if (controlLayout != null) {
			controlLayout.setVisibility(View.GONE);
		}
		if (bottomLayout != null) {
			bottomLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When request 1 returns OK, the button shows the applying text and is disabled.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			applyButton.setText(getStringFromResoure(R.string.tv_applying));
			applyButton.setClickable(false);
			applyButton.setBackgroundColor(Color.parseColor("#a6a5a5"));
		}
	}

	@Subscribe
	public void onEventMainThread(CancelOrderInfo info) {
		finish();
	}

	@Subscribe
	public void onEventMainThread(PayResultActivity activity) {
		// A payment-result event switches the button to the applied state.
		showApplied();
	}

	/**
	 * Passes span taps to a View.OnClickListener with the TextView holding the span. The listener
	 * can then tell which text was tapped by the view's id and read its tag.
	 */
	class ClickListenerSpan extends ClickableSpan {

		View.OnClickListener listener;

		ClickListenerSpan(View.OnClickListener listener) {
			this.listener = listener;
		}

		@Override
		public void onClick(View widget) {
			listener.onClick(widget);
		}

	}
}

/*
 * Feeds a member profile list in one of three modes picked by viewType: a grid of dated photo
 * groups, a feed of dynamics, or a single body report. getView builds a new row on every call in
 * the first two modes and reuses one cached report view in the third, refilling it from the
 * figure, weight and gender set beforehand. The report's dial and body image share the expanded
 * flag and two animator sets with the toggle listeners, which call animateExpand or
 * animateCollapse to move both views between two layouts. Praise taps go through a presenter that
 * calls back into a per-row handler, which updates both the row and its backing dynamic.
 */
package com.velbenor.sports.views.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.presenter.PraisePresenter;
import com.velbenor.sports.model.bean.ImageInfo;
import com.velbenor.sports.model.bean.MemberFigure;
import com.velbenor.sports.model.bean.MemberPhoto.Image;
import com.velbenor.sports.model.bean.MemberResponse.Dynamic;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.util.SportMath;
import com.velbenor.sports.views.activitys.ActivityDetialActivity;
import com.velbenor.sports.views.activitys.BaseActivity;
import com.velbenor.sports.views.activitys.BaseTabsActivity;
import com.velbenor.sports.views.activitys.ClubDynamicDetailActivity;
import com.velbenor.sports.views.activitys.ImagePageActivity;
import com.velbenor.sports.views.callback.DynamicListener;
import com.velbenor.sports.views.fragments.DarenShowFragment;
import com.velbenor.sports.views.widget.DialBmiView;
import com.velbenor.sports.views.widget.DialView;
import com.velbenor.sports.views.widget.PraiseView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MemberInfoAdapter extends BaseImageAdapter {
	DynamicListener listener;
	private boolean isSelf;
	/**
	 * Duration in ms of most animation steps; the last scale step of expand and of collapse uses a
	 * fixed 2000 ms instead.
	 */
	private int animDuration = 800;
	private List<Dynamic> dynamics;

	/**
	 * Total shown in the header of the first dynamic row; it is kept apart from dynamics.size(),
	 * so the header shows whatever total the caller passes.
	 */
	private int dynamicCount;
	private List<Image> photos;
	// 0: photos, 1: dynamics, 2: body report
	private int viewType;

	/**
	 * Set by createReportView and read by the toggle listeners and expand; these stay null until
	 * the report view is first built.
	 */
	RelativeLayout portLayout;
	TextView tipView;
	ImageView bodyImage;

	// View cached

	private View reportView;

	/**
	 * Starts as an empty figure so a report built before setFigure still fills; setFigure(null)
	 * makes fillReportView skip every update.
	 */
	private MemberFigure figure = new MemberFigure();

	private int weight;

	private int gender;

	/**
	 * Set at the start of each animation rather than at its end, so a tap during an animation
	 * already sees the new state.
	 */
	boolean expanded;

	/**
	 * Kept as fields so each animate method can refuse to start while either set is still running.
	 */
	private AnimatorSet enterAnimSet = new AnimatorSet();

	private AnimatorSet exitAnimSet = new AnimatorSet();

	/**
	 * 5 dp converted once to pixels; used as the gap below each photo row and to the right of each
	 * photo.
	 */
	private int photoMargin;

	public MemberInfoAdapter(Context context, int viewType, List<Dynamic> dynamics, List<Image> photos, int dynamicCount) {
		super(context);
		this.dynamics = dynamics;
		this.viewType = viewType;
		this.photos = photos;
		this.dynamicCount = dynamicCount;
		photoMargin = DensityUtil.dip2px(mContext, 5.0f);
	}

	public void setSelf(boolean self) {
		isSelf = self;
	}

	/**
	 * None of the setters call notifyDataSetChanged, so the caller must refresh the list after
	 * changing mode or data.
	 */
	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public void setDynamics(List<Dynamic> dynamics, int dynamicCount) {
		this.dynamics = dynamics;
		this.dynamicCount = dynamicCount;
	}

	public void setPhotos(List<Image> photos) {
		this.photos = photos;
	}

	@Override
	public int getCount() {
		// Photo and dynamic modes count their lists, with null counting as empty; the report mode
		// always has one row, and any other viewType has none.
		if (viewType == 0) {
			return photos == null ? 0 : photos.size();
		} else if (viewType == 1) {
			return dynamics == null ? 0 : dynamics.size();
		} else if (viewType == 2) {
			return 1;
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		Object result = null;
		// Report mode and unknown modes return null, as the report row has no backing item.
		if (viewType == 0) {
			result = photos.get(position);
		} else if (viewType == 1) {
			result = dynamics.get(position);
		} else if (viewType == 2) {
		}
		return result;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every row is rebuilt on each call; only the report view is
		// cached.
		return buildItemView(position);
	}

	public void setListener(DynamicListener listener) {
		this.listener = listener;
	}

	private View buildItemView(int position) {
		View view = null;
		switch (viewType) {
		case 0:
			view = createPhotoView(position);
			break;
		case 1:
			view = createDynamicView(position);
			break;
		default:
			// The report view is made once and refilled on each call, so the animated positions of
			// its dial and body image match the expanded flag across list redraws.
			if (reportView == null) {
				reportView = createReportView();
			}
			fillReportView();
			view = reportView;
			break;
		}
		return view;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	private void fillReportView() {
		// figure is null only after setFigure(null); then the cached view keeps whatever it showed
		// before.
		if (figure != null) {
			TextView scoreTxt = (TextView) reportView.findViewById(R.id.tv_member_info_score);
			TextView scoreTipTxt = (TextView) reportView.findViewById(R.id.tv_member_info_score_tip);
			TextView bitTxt = (TextView) reportView.findViewById(R.id.tv_member_info_zhifang_score);
			TextView bmiTxt = (TextView) reportView.findViewById(R.id.tv_member_info_bmi_score);
			TextView weightTxt = (TextView) reportView.findViewById(R.id.tv_member_info_tizhong_score);
			TextView weightTipTxt = (TextView) reportView.findViewById(R.id.tv_member_info_tizhong_report);
		    TextView fatTipTxt  = (TextView) reportView.findViewById(R.id.tv_member_info_zhifang_report);
			TextView bitTipTxt = (TextView) reportView.findViewById(R.id.tv_member_info_bmi_report);
			ImageView bodyImg = (ImageView) reportView.findViewById(R.id.iv_member_info_body);
			
			// The score keeps one decimal, e.g. 87.56 is shown as 87.6 followed by the unit
			// character.
			scoreTxt.setText(String.format("%.1f", figure.getFigure()) + "分");
			bitTxt.setText(figure.getFat() + "");
			bmiTxt.setText(figure.getBmi() + "");
			// gender 2 selects one third-person pronoun and any other value the other; when isSelf
			// is set, the second-person form replaces both.
			String pronounName = gender == 2 ? "他" : "她";
			scoreTipTxt.setText(Html.fromHtml((isSelf ? "您" : pronounName) + "的身材得分超过了全国<font color='#FF6600'>"
					+ (int) (figure.getRanking()) + "%</font>的用户"));
			weightTxt.setText(this.weight + "KG");
			DialBmiView weightDial = (DialBmiView) reportView.findViewById(R.id.dv_weight);
			weightTipTxt.setText(figure.getWeightReport());
			bitTipTxt.setText(figure.getBmiReport());
			fatTipTxt.setText(figure.getFatReport());
			DialView scoreDial = ((DialView) reportView.findViewById(R.id.dv_member_info));
			// The score dial takes the score itself as its degree value, truncated to an int.
			scoreDial.setDegrees((int)figure.getFigure());
			DialBmiView bitDial = (DialBmiView) reportView.findViewById(R.id.dv_bit);
			DialBmiView bmiDial = (DialBmiView) reportView.findViewById(R.id.dv_bmi);
			// Fat and BMI are scaled so 100 maps to a full circle; e.g. a fat value of 25 gives 25
			// * 360 / 100 = 90 degrees.
			bitDial.setDegrees((int)(figure.getFat() * 360.0/100));
			bmiDial.setDegrees((int)(figure.getBmi() * 360.0/100));
			// The body picture comes from bundled assets named by gender and the BMI class from
			// SportMath.classifyBmi, e.g. gender 1 and class 2 load body/1_2.png.
			mImageLoader.displayImage("assets://body/" + gender + "_" + SportMath.classifyBmi(figure.getBmi()) + ".png", bodyImg);
			ViewGroup.LayoutParams params = bodyImg.getLayoutParams();
			// The image is fixed at 60 by 75 dp after each fill, and requestLayout makes the new
			// size take effect.
			params.width = DensityUtil.dip2px(mContext, 60.0f);
			params.height = DensityUtil.dip2px(mContext, 75.0f);
			bodyImg.requestLayout();
		}
	}

	private View createReportView() {
		View result = LayoutInflater.from(mContext).inflate(R.layout.item_member_info_report, null);
		// These three views are stored on the adapter because the toggle listeners, expand and
		// pulseTip act on them later.
		tipView = (TextView) result.findViewById(R.id.tv_member_info_score_tip);
		portLayout = (RelativeLayout) result.findViewById(R.id.ly_member_info_port);
		bodyImage = (ImageView) result.findViewById(R.id.iv_member_info_body);
		DialView dialView = (DialView) portLayout.findViewById(R.id.dv_member_info);
		TextView scoreText = (TextView) portLayout.findViewById(R.id.tv_member_info_score);
		dialView.setDialBmp(R.drawable.img_yibiao);
		dialView.setPointerBmp(R.drawable.img_zhizheng);
		// The body image and the dial share one expanded state, so a tap on either starts or
		// reverses the same animation.
		bodyImage.setOnClickListener(new ReportToggleClickListener(this));
		dialView.setOnClickListener(new DialToggleClickListener(this));
		return result;
	}

	private View createPhotoView(int position) {
		View result = LayoutInflater.from(mContext).inflate(R.layout.item_member_info_photo, null);
		// A position past the list keeps the inflated but empty row instead of failing.
		if (position < photos.size()) {
			TextView timeText = (TextView) result.findViewById(R.id.tv_item_member_info_photo_time);
			LinearLayout photoLayout = (LinearLayout) result.findViewById(R.id.ly_item_member_info_photo);
			Image image = photos.get(position);
			timeText.setText(DateUtils.formatDate(image.getCreatedTime(), "MM月dd日"));
			addPhotoRows(photoLayout, image.getImgList());
		}
		return result;
	}

	private View createDynamicView(int position) {
		View result = LayoutInflater.from(mContext).inflate(R.layout.item_member_info, null);
		// The row, icon and title are tagged with the dynamic, so code holding only a view can
		// reach its item.
		result.setTag(getItem(position));

		View layout = result.findViewById(R.id.iv_item_layout);
		layout.setOnLongClickListener(new MemberLongClickListener(this, position));
		ImageView icon = (ImageView) result.findViewById(R.id.iv_item_member_info_pic);
		icon.setTag(getItem(position));
		ImageView praiseImg = (ImageView) result.findViewById(R.id.iv_item_member_info_praise);
		TextView category = (TextView) result.findViewById(R.id.tv_item_member_info_title);
		category.setTag(getItem(position));
		TextView content = (TextView) result.findViewById(R.id.tv_item_member_info_content);
		TextView time = (TextView) result.findViewById(R.id.tv_item_member_info_time);
		TextView categoryName = (TextView) result.findViewById(R.id.iv_item_member_info_type_name);
		TextView praiseCountText = (TextView) result.findViewById(R.id.tv_item_member_info_praise);

		// Only the first row keeps the title, so it heads the whole feed with the total count.
		if (position != 0) {
			category.setVisibility(View.GONE);
		} else {
			category.setText("全部动态(" + dynamicCount + ")");
		}
		Dynamic item = dynamics.get(position);
		content.setText(item.getContent());
		time.setText(DateUtils.formatDate(item.getCreatedTime(), "MM月dd日 HH:mm"));
		// The type picks the label and click target: 1 gets a listener that does nothing, 3 opens
		// the tab screen on the show fragment, 4 opens the club dynamic detail and hides the
		// praise controls, and any other type opens activity detail under the default label.
		int type = item.getType();
		String name = "官方活动";
		if (type == 1) {
			layout.setOnClickListener(new NoopClickListener(item.getId()));
			name = "勾哒";
		} else if (type == 3) {
			name = "哒人秀";
			layout.setOnClickListener(new DarenClickListener(item.getId()));
		} else if (type == 4) {
			layout.setOnClickListener(new ClubDynamicClickListener(item.getId(), item.getClubId()));
			praiseImg.setVisibility(View.GONE);
			praiseCountText.setVisibility(View.GONE);
			name = "部落动态";
		} else {
			layout.setOnClickListener(new ActivityDetailClickListener(item.getId(), item.getTitle()));
		}
		categoryName.setText(name);

		String logoUrl = item.getLogoUrl();
		// Rows without a logo hide the icon; the other branch sets VISIBLE explicitly.
		if (TextUtils.isEmpty(logoUrl)) {
			icon.setVisibility(View.GONE);
		} else {
			icon.setVisibility(View.VISIBLE);
			mImageLoader.displayImage(DensityUtil.getSizedImageUrl(logoUrl, icon.getWidth(), icon.getHeight()), icon, mOpt);
		}

		praiseCountText.setText("" + item.getPraiseNum());

		// A praise value of 1 shows the filled icon; any other value shows the empty one.
		if (item.getPraise() == 1) {
			praiseImg.setImageResource(R.drawable.icon_xihuan_h);
		} else {
			praiseImg.setImageResource(R.drawable.icon_xihuan_n);
		}
		// One listener serves both icon and count, and its handler holds this row's views and
		// position so the presenter's result updates this row.
		DynamicShareClickListener shareClickListener = new DynamicShareClickListener(item.getId(), type, new DynamicPraiseHandler(position, praiseImg,
				praiseCountText));
		praiseCountText.setOnClickListener(shareClickListener);
		praiseImg.setOnClickListener(shareClickListener);
		return result;
	}

	private void addPhotoRows(LinearLayout photoLayout, List<String> urls) {
		photoLayout.removeAllViews();
		// Rows of three are rounded up: 7 urls give 7 / 3 = 2 plus 1 for the remainder, so 3 rows,
		// the last holding only index 6.
		int numOfRow = urls.size() / 3;
		if (urls.size() % 3 != 0) {
			numOfRow++;
		}
		// Built once per group and shared by every thumbnail, so the image page opens on the whole
		// group at the tapped index.
		List<ImageInfo> imgs = toImageInfos(urls);
		for (int row = 0; row < numOfRow; row++) {
			LinearLayout line = new LinearLayout(mContext);
			LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			lineParams.setMargins(0, 0, 0, photoMargin);

			// Each check stops a short last row from reading past the list.
			if (row * 3 < urls.size()) {
				addPhotoItem(line, imgs, row * 3);
			}
			if (row * 3 + 1 < urls.size()) {
				addPhotoItem(line, imgs, row * 3 + 1);
			}
			if (row * 3 + 2 < urls.size()) {
				addPhotoItem(line, imgs, row * 3 + 2);
			}

			photoLayout.addView(line, lineParams);
		}
	}

	private List<ImageInfo> toImageInfos(List<String> urls) {
		List<ImageInfo> result = new ArrayList<ImageInfo>();
		for (int i = 0; i < urls.size(); i++) {
			ImageInfo info = new ImageInfo();
			info.setImgUrl(urls.get(i));
			result.add(info);
		}
		return result;
	}

	private void addPhotoItem(LinearLayout row, List<ImageInfo> imgs, int position) {
		// Screen width minus four margins, split three ways: with a 1080 px screen and 15 px
		// margin, each side is (1080 - 60) / 3 = 340 px.
		int width = (mScreenWidth - photoMargin * 4) / 3;

		LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(width, width);
		imgParams.setMargins(0, 0, photoMargin, 0);
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		row.addView(imageView, imgParams);
		// Stored urls go through ApiUrls.toImageUrl before the sized url is built from them.
		String imageUrl = ApiUrls.toImageUrl(imgs.get(position).getImgUrl());
		imageView.setOnClickListener(new ImageClickListener(this, imgs, position));
		mImageLoader.displayImage(DensityUtil.getSizedImageUrl(imageUrl, imageView.getWidth(), imageView.getHeight()), imageView, mOpt);
	}

	public void openImagePage(List<ImageInfo> imgs, int position) {
		Bundle bundle = new Bundle();
		// The list is cast to Serializable for the bundle; the ArrayList made by toImageInfos
		// satisfies this.
		bundle.putSerializable("key_imgs_obj", (Serializable) imgs);
		bundle.putInt("key_img_position", position);
		DensityUtil.startActivity(mContext, ImagePageActivity.class, bundle);
	}

	public void expand() {
		// Starts only when collapsed and after the report view has been built; animateExpand also
		// refuses while an animation is running.
		if (!expanded && portLayout !=null && bodyImage !=null) {
			animateExpand(portLayout, bodyImage, tipView);
		}
	}

	public void pulseTip() {
		// The tip pops only when it is hidden and the report is collapsed, scaling 0 to 1, dipping
		// to 0.8 and settling at 1 over animDuration.
		if (tipView != null && tipView.getVisibility() == View.GONE) {
			if (!expanded) {
				tipView.setVisibility(View.VISIBLE);
				AnimatorSet setAnimator = new AnimatorSet();
				ObjectAnimator animatorX = ObjectAnimator.ofFloat(tipView, "scaleX", 0.0f, 1.0f, 0.8f, 1.0f);
				ObjectAnimator animatorY = ObjectAnimator.ofFloat(tipView, "scaleY", 0.0f, 1.0f, 0.8f, 1.0f);
				setAnimator.play(animatorX).with(animatorY);
				setAnimator.setDuration(animDuration);
				setAnimator.start();
			}

		}
	}

	public void setFigure(MemberFigure figure) {
		this.figure = figure;
	}

	void animateExpand(final RelativeLayout portLayout, final ImageView bodyImage, final TextView tipTxt) {
		// Ignored while either set runs or when already expanded, so repeated taps cannot stack
		// animations.
		if(enterAnimSet.isRunning() || exitAnimSet.isRunning() || expanded){
			return;
		}
		expanded = true;
		// The dial moves right by 35% of screen width and up 90 dp while shrinking to 30%; the
		// body moves right 40% and down 90 dp, then grows to 3.2 times with a bounce through 3.0.
		float bodyXPx = mScreenWidth * 0.35f;
		float bodyYPx = DensityUtil.dip2px(mContext, 90.0f);
		float portYPx = DensityUtil.dip2px(mContext, 90.0f);

		ObjectAnimator animPortX = ObjectAnimator.ofFloat(portLayout, "translationX", 0.0f, bodyXPx);
		ObjectAnimator animPortY = ObjectAnimator.ofFloat(portLayout, "translationY", 0.0f, -portYPx);
		ObjectAnimator animPortScaleX = ObjectAnimator.ofFloat(portLayout,"scaleX", 1f, 0.3f);
		ObjectAnimator animPortScaleY = ObjectAnimator.ofFloat(portLayout,"scaleY", 1f, 0.3f);
		ObjectAnimator bodyAnimatorX = ObjectAnimator.ofFloat(bodyImage, "translationX", 0.0f, mScreenWidth * 0.4f);
		ObjectAnimator bodyAnimatorY = ObjectAnimator.ofFloat(bodyImage, "translationY", 0.0f, bodyYPx);

		ObjectAnimator bodyScaleXAnimator = ObjectAnimator.ofFloat(bodyImage, "scaleX", 1.0f, 3.2f, 3.0f, 3.2f);
		ObjectAnimator bodyScaleYAnimator = ObjectAnimator.ofFloat(bodyImage, "scaleY", 1.0f, 3.2f, 3.0f, 3.2f);
		// The tip view is handed to a listener on the dial's vertical shrink, the first step of
		// the sequence.
		animPortScaleY.addListener(new HideViewAnimatorListener(this, tipTxt));
		animPortX.setDuration(animDuration);
		animPortY.setDuration(animDuration);
		animPortScaleX.setDuration(animDuration);
		animPortScaleY.setDuration(animDuration);
		bodyAnimatorX.setDuration(animDuration);
		bodyAnimatorY.setDuration(animDuration);
		bodyScaleXAnimator.setDuration(2000);
		bodyScaleYAnimator.setDuration(2000);
		// Order: dial shrink, then dial move, then body move, each 800 ms, then the 2000 ms body
		// scale, so 800 * 3 + 2000 = 4400 ms in all.
		enterAnimSet.play(animPortScaleX).with(animPortScaleY);
		enterAnimSet.play(animPortX).with(animPortY).after(animPortScaleX);
		enterAnimSet.play(bodyAnimatorX).with(bodyAnimatorY).after(animPortX);
		enterAnimSet.play(bodyScaleXAnimator).with(bodyScaleYAnimator).after(bodyAnimatorX);
		enterAnimSet.start();
	}

	final void animateCollapse(final RelativeLayout portLayout, final ImageView bodyImage, final TextView tipTxt) {
		// Same guard as animateExpand, but it requires the expanded state.
		if(enterAnimSet.isRunning() || exitAnimSet.isRunning() || !expanded){
			return;
		}
		expanded = false;
		float bodyXPx = mScreenWidth * 0.35f;
		float bodyYPx = DensityUtil.dip2px(mContext, 90.0f);
		float portYPx = DensityUtil.dip2px(mContext, 90.0f);

		// Uses the expand offsets reversed, so both views end at zero translation and scale 1.
		ObjectAnimator bodyAnimatorX = ObjectAnimator.ofFloat(bodyImage, "translationX", mScreenWidth * 0.4f, 0.0f);
		ObjectAnimator bodyAnimatorY = ObjectAnimator.ofFloat(bodyImage, "translationY", bodyYPx, 0.0f);
		ObjectAnimator bodyScaleXAnimator = ObjectAnimator.ofFloat(bodyImage, "scaleX", 3.2f, 1.0f);
		ObjectAnimator bodyScaleYAnimator = ObjectAnimator.ofFloat(bodyImage, "scaleY", 3.2f, 1.0f);

		ObjectAnimator animPortX = ObjectAnimator.ofFloat(portLayout, "translationX", bodyXPx, 0.0f);
		ObjectAnimator animPortY = ObjectAnimator.ofFloat(portLayout, "translationY", -portYPx, 0.0f);
		ObjectAnimator animPortScaleX = ObjectAnimator.ofFloat(portLayout,"scaleX", 0.3f, 1f);
		ObjectAnimator animPortScaleY = ObjectAnimator.ofFloat(portLayout,"scaleY", 0.3f, 1f);

		// This listener sits on the dial's vertical growth, the last step of the collapse.
		animPortScaleY.addListener(new RefreshAnimatorListener(this));
		bodyAnimatorX.setDuration(animDuration);
		bodyAnimatorY.setDuration(animDuration);
		bodyScaleXAnimator.setDuration(animDuration);
		bodyScaleYAnimator.setDuration(animDuration);
		animPortX.setDuration(animDuration);
		animPortY.setDuration(animDuration);
		animPortScaleX.setDuration(2000);
		animPortScaleY.setDuration(2000);
		// Reverse order: body shrink, body move back, dial move back, each 800 ms, then the dial
		// grows back over 2000 ms, again 4400 ms in all.
		exitAnimSet.play(bodyScaleXAnimator).with(bodyScaleYAnimator);
		exitAnimSet.play(bodyAnimatorX).with(bodyAnimatorY).after(bodyScaleXAnimator);
		exitAnimSet.play(animPortX).with(animPortY).after(bodyAnimatorX);
		exitAnimSet.play(animPortScaleX).with(animPortScaleY).after(animPortX);
		exitAnimSet.start();
	}


	private class DynamicShareClickListener implements View.OnClickListener {

		private long dynamicId;
		private int type;
		private DynamicPraiseHandler praiseHandler;

		public DynamicShareClickListener(long dynamicId, int type, DynamicPraiseHandler praiseHandler) {
			this.dynamicId = dynamicId;
			this.type = type;
			this.praiseHandler = praiseHandler;
		}

		@Override
		public void onClick(View v) {
			// map the dynamic type to the praise target type
			int praiseType = 1;
			// Dynamic type 1 maps to praise type 3, type 3 to 2, and any other type keeps 1.
			if (type == 1) {
				praiseType = 3;
			} else if (type == 3) {
				praiseType = 2;
			}
			// A new presenter is made on each tap, with this row's handler as its view.
			new PraisePresenter(mContext, praiseHandler, praiseType).praise(dynamicId);
		}
	}

	private class ActivityDetailClickListener implements View.OnClickListener {

		private long activityId;
		private String title;

		public ActivityDetailClickListener(long activityId, String title) {
			this.activityId = activityId;
			this.title = title;
		}

		@Override
		public void onClick(View v) {
			Bundle bundle = new Bundle();
			bundle.putLong("key_activity_id", activityId);
			bundle.putString("key_title", title);
			((BaseActivity) mContext).toActivity(ActivityDetialActivity.class, bundle);
		}
	}

	private class DarenClickListener implements View.OnClickListener {
		private long activityId;

		public DarenClickListener(long activityId) {
			this.activityId = activityId;
		}

		@Override
		public void onClick(View v) {
			Bundle bundle = new Bundle();
			bundle.putLong("key_activity_id", activityId);
			// The tab screen gets the show fragment's class name as its tag and the dynamic id
			// under the activity id key.
			bundle.putString("key_tag", DarenShowFragment.class.getName());
			((BaseActivity) mContext).toActivity(BaseTabsActivity.class, bundle);
		}
	}

	private class ClubDynamicClickListener implements View.OnClickListener {

		private long dynamicId;
		private long clubId;

		public ClubDynamicClickListener(long dynamicId, long clubId) {
			this.dynamicId = dynamicId;
			this.clubId = clubId;
		}

		@Override
		public void onClick(View v) {
			Bundle bundle = new Bundle();
			bundle.putLong("key_club_id", clubId);
			bundle.putLong("key_club_dynamic_id", dynamicId);
			// Opens the club dynamic detail with the comment flag off.
			bundle.putBoolean("key_is_comment", false);
			((BaseActivity)mContext).toActivity(ClubDynamicDetailActivity.class, bundle);
		}
	}

	/**
	 * Serves as the view for PraisePresenter; only the praise results, strings, context, activity
	 * and messages are wired, and the other callbacks do nothing.
	 */
	class DynamicPraiseHandler implements PraiseView {

		private ImageView praiseIcon;
		private TextView praiseCount;
		private int position;

		public DynamicPraiseHandler(int position, ImageView praiseIcon, TextView praiseCount) {
			super();
			this.praiseIcon = praiseIcon;
			this.praiseCount = praiseCount;
			this.position = position;
		}

		@Override
		public String getStringFromResoure(int stringId) {
			return mContext.getResources().getString(stringId);
		}

		@Override
		public void runOnUiThread(Runnable runnable) {

		}

		@Override
		public void showLoadding(String cotent) {

		}

		@Override
		public void hideLoadding() {

		}

		@Override
		public void finish() {

		}

		@Override
		public Context getContext() {
			return mContext;
		}

		@Override
		public void showNetErr(String msg) {

		}

		@Override
		public void toActivity(Class cla, Bundle bundle) {

		}

		@Override
		public void toActivityForResult(Class cla, Bundle bundle, int requestCode) {

		}

		@Override
		public void startActivityForResult(Intent intent, int requestCode) {

		}

		@Override
		public String getString(int id, Object... args) {
			return null;
		}

		@Override
		public void praiseAdd() {
			// The count is read back from the label, which holds getPraiseNum as plain digits; the
			// new value goes to both label and dynamic so rebuilt rows keep it.
			int count = Integer.parseInt(praiseCount.getText().toString());
			praiseIcon.setImageResource(R.drawable.icon_xihuan_h);
			count++;
			praiseCount.setText(count + "");
			dynamics.get(position).setPraise(1);

			dynamics.get(position).setPraiseNum(count);
		}

		@Override
		public void praiseSub() {
			// Mirror of praiseAdd: the count drops by one and the dynamic is marked as not
			// praised.
			int count = Integer.parseInt(praiseCount.getText().toString());
			praiseIcon.setImageResource(R.drawable.icon_xihuan_n);
			count--;
			praiseCount.setText(count + "");

			dynamics.get(position).setPraise(0);
			dynamics.get(position).setPraiseNum(count);
		}

		@Override
		public Activity getActivity() {
			// Works only when the adapter was built with a BaseActivity context.
			return (BaseActivity) mContext;
		}

		@Override
		public void showMsg(String msg) {
			((BaseActivity) mContext).showMsg(msg);
		}

	}

	private class NoopClickListener implements View.OnClickListener {
		private long dynamicId;

		public NoopClickListener(long dynamicId) {
			this.dynamicId = dynamicId;
		}

		@Override
		public void onClick(View v) {

		}
	}

}

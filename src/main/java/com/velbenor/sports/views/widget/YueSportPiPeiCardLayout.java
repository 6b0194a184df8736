/*
 * Shows one matching-topic card at a time and lets the user swipe it sideways to move between
 * topics held by a presenter. A ViewDragHelper moves the single card in mDragView; it is fed from
 * the intercept and touch callbacks and driven by computeScroll. On release the card either
 * settles back to mBeginPoint, captured in onLayout, or is animated out when it is dragged past a
 * side threshold and the presenter can move. In that case it is removed and replaced by a card for
 * the presenter's current topic, which slides in from the opposite side. setmPresenter must be
 * called before any release, card add or card tap, since those paths call the presenter. Tapping a
 * card opens its topic, and tapping its score opens a dialog that breaks the score down.
 */
package com.velbenor.sports.views.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import androidx.customview.widget.ViewDragHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.velbenor.sports.R;
import com.velbenor.sports.presenter.YueSportPiPeiPresenter;
import com.velbenor.sports.util.DateFormatUtils;
import com.velbenor.sports.util.DisplayUtils;
import com.velbenor.sports.util.MapUrlUtils;
import com.velbenor.sports.util.SportTypeUtils;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.YueSportDetailInfo.Topic;
import com.velbenor.sports.views.listener.ImageLoadingListenerFactory;

import java.text.DecimalFormat;

public class YueSportPiPeiCardLayout extends RelativeLayout {
	/**
	 * Pixels past a side edge that the card's left must travel before a release switches cards;
	 * see onViewReleased.
	 */
	private static final int DISTANCE_X = 150;
	/**
	 * Card position after the last layout; a release that does not switch cards settles the card
	 * back here.
	 */
	Point mBeginPoint = new Point();
	/**
	 * The one card the drag helper may capture; each addDragView call replaces it.
	 */
	View mDragView;
	ViewDragHelper mDragger;
	/**
	 * Display width in pixels, read once at construction; used for the right-hand release
	 * threshold and for the slide-in and slide-out distances.
	 */
	int mScreenWidth;
	/**
	 * Shared image options for avatars and map images: disk and memory caching, a default icon for
	 * empty, failed and loading states, power-of-two downsampling and RGB_565 bitmaps.
	 */
	private DisplayImageOptions mOpt;
	/**
	 * Source of topics and navigation; it stays null until setmPresenter, so it must be set before
	 * drags, card adds or taps.
	 */
	YueSportPiPeiPresenter mPresenter;
	private ImageLoader mImageLoader = ImageLoader.getInstance();

	public void setmPresenter(YueSportPiPeiPresenter mPresenter) {
		this.mPresenter = mPresenter;
	}

	public YueSportPiPeiCardLayout(final Context context, AttributeSet attrs) {
		super(context, attrs);
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		mScreenWidth = display.getWidth();
		mOpt = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).showImageForEmptyUri(R.drawable.default_icon).showImageOnFail(R.drawable.default_icon)
				.showImageOnLoading(R.drawable.default_icon).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565).build();

		/**
		 * 创建一个ViewDragHelper， this sensitivity is 1f。 the callback is 我们自定义的一个实现 .Callback的类.
		 */
		mDragger= ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
			/**
			 * 如果返回True 该child就可以滑动， 返回false 该child就不被滑动.
			 */
			public boolean tryCaptureView(View child, int pointerId) {
				// Only the current card can be dragged; every other child is ignored.
				return mDragView == child;
			}

			/**
			 * 横向滑动不做限制，直接返回手指拖动到的位置
			 */
			public int clampViewPositionHorizontal(View child, int left, int dx) {
				// Horizontal movement is unbounded so the card can be pulled past either screen
				// edge, which the release thresholds rely on.
				return left;
			}

			public int clampViewPositionVertical(View child, int top, int dy) {
				final int topBound = getPaddingTop();
				final int bottomBound = getHeight() - mDragView.getHeight();
				// Keeps the card inside the layout vertically: with a height of 1200 and a card
				// height of 900, the top is clamped between the top padding and 300.
				final int newTop = Math.min(Math.max(top, topBound), bottomBound);
				return newTop;
			}

			/**
			 * 可拖动范围 = Layout的宽(高) - child的宽(高)
			 */
			public int getViewHorizontalDragRange(View child) {
				// A positive range lets the helper take over a horizontal drag that starts on the
				// clickable card; a card as wide as the layout gives 0.
				return getMeasuredWidth() - child.getMeasuredWidth();
			}

			public int getViewVerticalDragRange(View child) {
				return getMeasuredHeight() - child.getMeasuredHeight();
			}

			/**
			 * 当松手时 会回调 onViewReleased 这个方法，拖出左右边界时切换卡片，否则回到起始位置
			 * 
			 * @param mDragView
			 * @param xVel
			 *            参考值
			 * @param yVel
			 *            参考值
			 */
			public void onViewReleased(View mDragView, float xVel, float yVel) {
				// The parameter shadows the field, so the outer-class qualifier is what compares
				// the released view with the current card.
				if (mDragView == YueSportPiPeiCardLayout.this.mDragView) {
					boolean settleBack = true;
					// For example, with a 1080-pixel screen and a 900-pixel card, next is tried
					// when left <= -150 and previous when left > 330 (1080 - 900 + 150).
					if (YueSportPiPeiCardLayout.this.mDragView.getLeft() <= -DISTANCE_X) {
						settleBack = toNext();
					} else if (YueSportPiPeiCardLayout.this.mDragView.getLeft() > mScreenWidth
							- YueSportPiPeiCardLayout.this.mDragView.getWidth() + DISTANCE_X) {
						settleBack = toPrevious();
					}
					// Settles back only when no switch happened; otherwise the card is already
					// animating out and must not be pulled back.
					if (settleBack) {
						mDragger.settleCapturedViewAt(mBeginPoint.x, mBeginPoint.y);
						// Starts the settle frames that computeScroll carries on.
						invalidate();
					}
				}
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Lets the helper decide when a gesture becomes a drag, so taps still reach the card's
		// click listeners.
		return mDragger.shouldInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mDragger.processTouchEvent(event);
		// Consumes every event so the helper sees the whole gesture, including the release.
		return true;
	}

	public void computeScroll() {
		// Advances the settle by one step; invalidating while it still runs causes another draw
		// and another computeScroll call.
		if (mDragger.continueSettling(true)) {
			invalidate();
		}
	}

	/**
	 * toNext 向下一个转换
	 * 
	 * @return 没有切换时返回true
	 */
	public boolean toNext() {
		boolean ret = true;
		// The presenter moves first, so getCurrentTopic returns the new topic that the incoming
		// card shows; false then tells the caller not to settle back.
		if (mPresenter.hasNext()) {
			mPresenter.moveToNext();
			onLeftQuit(mPresenter.getCurrentTopic());
			ret = false;
		} else {
			// At the end of the list the presenter is told, and true is returned so the card
			// settles back.
			mPresenter.onLastReached();
		}
		return ret;
	}

	/**
	 * toPrevious 向前一个转换
	 * 
	 * @return 没有切换时返回true
	 */
	public boolean toPrevious() {
		boolean ret = true;
		// Same as toNext but with no end-of-list callback; with no previous topic the card just
		// settles back.
		if (mPresenter.hasPrevious()) {
			mPresenter.moveToPrevious();
			onRightQuit(mPresenter.getCurrentTopic());
			ret = false;
		}
		return ret;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// 这里只考虑一个View
		if (mDragView != null) {
			// Records the card's laid-out position as the settle-back target; only one draggable
			// card is tracked.
			mBeginPoint.x = mDragView.getLeft();
			mBeginPoint.y = mDragView.getTop();
		}
	}

	public void addDragView(final Topic topic, boolean isRight) {
		// Inflated with no parent; the RelativeLayout params below are supplied at addView.
		final View view = View.inflate(getContext(), R.layout.layout_yueyundong_card, null);
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPresenter.openTopic(topic.getTopicId());
			}
		});
		initCardLayout(view, topic);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.topMargin = DisplayUtils.dip2px(getContext(), 15f);
		// Set before the entry animation, which reads mDragView; on a switch the previous card was
		// already removed by the quit animation's listener.
		mDragView = view;// 下次drag的就是新的View-child
		addView(view, params);

		// Posted so the layout and the new card have measured heights before the top margin is
		// worked out.
		view.post(new Runnable() {

			@Override
			public void run() {
				// 调整垂直方向
				if (DisplayUtils.isSmallScreen(getContext())) {
					RelativeLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
					layoutParams.topMargin = 0;
					view.setLayoutParams(layoutParams);
				} else {
					// Centers the card in the space left after reserving the px780_dip dimension:
					// a layout height of 1600, that dimension at 700 and a child height of 600
					// give (1600 - 700 - 600) / 2 = 150. getChildAt(0) is the card itself when it
					// is the only child.
					int dis = (getHeight() - getContext().getResources().getDimensionPixelOffset(R.dimen.px780_dip) - getChildAt(
							0).getHeight()) / 2;
					// A result of zero or less keeps the 15 dp margin set earlier.
					if (dis > 0) {
						RelativeLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
						layoutParams.topMargin = dis;
						view.setLayoutParams(layoutParams);
					}
				}
			}
		});

		// 动画
		if (isRight) {
			rightEnter();
		} else {
			leftEnter();
		}
	}

	/**
	 * 初始化卡片布局
	 * 
	 * @param view
	 * @param topic
	 */
	private void initCardLayout(View view, final Topic topic) {
		ImageView headImg = (ImageView) view.findViewById(R.id.sport_card$head$img);
		TextView nameText = (TextView) view.findViewById(R.id.sport_card$name$text);
		TextView tagText = (TextView) view.findViewById(R.id.sport_card$tag$text);
		TextView createTimeText = (TextView) view.findViewById(R.id.sport_card$create_time$text);
		YueSportScoreView scoreView = (YueSportScoreView) view.findViewById(R.id.sport_card$score$text);

		ImageView sportTypeImg = (ImageView) view.findViewById(R.id.sport_card$sport_type$img);
		TextView sportNameText = (TextView) view.findViewById(R.id.sport_card$sport_name$text);
		TextView sportCityText = (TextView) view.findViewById(R.id.sport_card$sport_city$text);
		ImageView mapImg = (ImageView) view.findViewById(R.id.sport_card$map);

		createTimeText.setVisibility(View.GONE);

		// The default avatar is set first, so a null topic leaves the card with default content
		// only.
		headImg.setImageResource(R.drawable.default_icon);
		if (topic != null) {
			MemberInfo memberInfo = topic.getMember();
			// 加载头像
			headImg.post(new LoadImageRunnable(headImg, memberInfo.getMemberLogo()));
			nameText.setText(TextUtils.isEmpty(memberInfo.getMemberAlias()) ? "name" : memberInfo.getMemberAlias());
			tagText.setText(TextUtils.isEmpty(topic.getTag()) ? "" : topic.getTag());
			scoreView.setStyle(YueSportScoreView.STYLE_BLACK);
			scoreView.setScore(topic.getMatchingScore());
			scoreView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// 显示计分规则对话框
					showScoreDialog(topic);
				}
			});
			// Icon resource for the parent category; a result of zero or less falls back to the
			// jogging icon.
			int xRes = SportTypeUtils.getIconRes(topic.getParentCategory());
			if (xRes > 0) {
				sportTypeImg.setBackgroundResource(xRes);
			} else {
				sportTypeImg.setBackgroundResource(R.drawable.ico_sport_genre_jogging);
			}
			sportNameText.setText(TextUtils.isEmpty(topic.getTopicTitle()) ? "sport name" : topic.getTopicTitle());
			String decimalFormat = DateFormatUtils.format(topic.getBeginTime(), "");
			// Distance is shown with two decimals only from 0.01 upward (3.456 becomes 3.46),
			// followed by the formatted begin time and the limit number.
			sportCityText.setText(((topic.getGeoDistance() >= 0.01 ? new DecimalFormat("#0.00").format(topic
					.getGeoDistance()) + "" : "")
					+ "" + decimalFormat + "" + topic.getLimitNumber() + ""));
			// 这里加载地图
			String mapUrl = MapUrlUtils.getStaticMapUrl(getContext(), topic.getGpsY(), topic.getGpsX(), 16,
					DisplayUtils.dip2px(getContext(), 270f), DisplayUtils.dip2px(getContext(), 70f));
			// The static map URL uses the topic's Y coordinate first and X second, zoom 16, and
			// 270 by 70 dp converted to pixels; the shared options show the default icon on
			// failure.
			mImageLoader.displayImage(mapUrl, mapImg, mOpt, null);
		}

	}

	/**
	 * Builds a resized avatar URL from the image view's width and height at run time, so it is
	 * posted to the view to run after layout.
	 */
	private class LoadImageRunnable implements Runnable {

		private ImageView picImg;
		private String oldUrl;

		public LoadImageRunnable(ImageView picImg, String oldUrl) {
			this.picImg = picImg;
			this.oldUrl = oldUrl;
		}

		@Override
		public void run() {
			String headUrl = DisplayUtils.getResizedImageUrl(oldUrl, picImg.getWidth(), picImg.getHeight(), 1f);
			mImageLoader.displayImage(headUrl, picImg, mOpt, ImageLoadingListenerFactory.create());
		}

	}

	/**
	 * Slides the card left until its right edge reaches the screen's left edge (translationX of
	 * -getRight()) while fading it out over 200 ms, then adds a card for topic that enters from
	 * the right.
	 */
	private void onLeftQuit(final Topic topic) {
		float fX = mDragView.getTranslationX();
		ObjectAnimator moveLeft = ObjectAnimator.ofFloat(mDragView, "translationX", fX, -mDragView.getRight());
		ObjectAnimator rotateDown1 = ObjectAnimator.ofFloat(mDragView, "alpha", 1f, 0f);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.setDuration(200);
		animatorSet.setInterpolator(new LinearInterpolator());
		animatorSet.playTogether(moveLeft, rotateDown1);
		animatorSet.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Removing before adding keeps a single card in the layout; addDragView then
				// points mDragView at the new card.
				removeView(mDragView);
				addDragView(topic, true);
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});
		animatorSet.start();
	}

	/**
	 * Slides the new card in from the right over 500 ms, starting screenWidth - left pixels to the
	 * right and ending at its current translation, while fading it in.
	 */
	private void rightEnter() {

		float fX = mDragView.getTranslationX();
		ObjectAnimator moveRight = ObjectAnimator //
				.ofFloat(mDragView, "translationX", mScreenWidth - mDragView.getLeft(), fX);
		ObjectAnimator rotateUp = ObjectAnimator.ofFloat(mDragView, "alpha", 0f, 1f);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.setDuration(500);
		animatorSet.setInterpolator(new LinearInterpolator());
		animatorSet.playTogether(moveRight, rotateUp);
		animatorSet.start();
	}

	/**
	 * Mirror of onLeftQuit: moves the card right by screenWidth - left so its left edge reaches
	 * the screen's right edge, then adds the new card entering from the left.
	 */
	private void onRightQuit(final Topic topic) {
		float fX = mDragView.getTranslationX();
		ObjectAnimator moveaway = ObjectAnimator.ofFloat(mDragView, "translationX", fX, mScreenWidth - mDragView.getLeft());
		ObjectAnimator rotateDown = ObjectAnimator.ofFloat(mDragView, "alpha", 1f, 0f);
		AnimatorSet animatorSet = new AnimatorSet();

		animatorSet.setDuration(200);
		animatorSet.setInterpolator(new LinearInterpolator());
		animatorSet.playTogether(moveaway, rotateDown);
		animatorSet.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				removeView(mDragView);
				addDragView(topic, false);
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});
		animatorSet.start();
	}

	/**
	 * Mirror of rightEnter, starting the same distance off the left side.
	 */
	private void leftEnter() {
		float fX = mDragView.getTranslationX();
		ObjectAnimator moveRight = ObjectAnimator //
				.ofFloat(mDragView, "translationX", -(mScreenWidth - mDragView.getLeft()), fX);
		ObjectAnimator rotateUp = ObjectAnimator.ofFloat(mDragView, "alpha", 0f, 1f);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.setDuration(500);
		animatorSet.setInterpolator(new LinearInterpolator());
		animatorSet.playTogether(moveRight, rotateUp);
		animatorSet.start();
	}

	/**
	 * 显示计分规则对话框
	 * 
	 * @param item
	 */
	final void showScoreDialog(final Topic item) {
		// Does nothing for a null topic.
		if (item != null) {
			AppDialog dialog = new AppDialog(getContext());
			// Shown before setContentView and setLayout, so the dialog window exists when its
			// content and size are set.
			dialog.show();
			dialog.setContentView(R.layout.dialog_yue_sport_card_score);
			Window window = dialog.getWindow();
			window.setLayout(getContext().getResources().getDimensionPixelOffset(R.dimen.yue_sport_card_width),
					LayoutParams.WRAP_CONTENT);
			window.setGravity(Gravity.CENTER);

			ImageView headImg = (ImageView) window.findViewById(R.id.sport_card$head$img);
			TextView nameText = (TextView) window.findViewById(R.id.sport_card$name$text);
			TextView tagText = (TextView) window.findViewById(R.id.sport_card$tag$text);
			TextView createTimeText = (TextView) window.findViewById(R.id.sport_card$create_time$text);
			YueSportScoreView scoreView = (YueSportScoreView) window.findViewById(R.id.sport_card$score$text);

			ScoreWhiteView authenticityIcon = (ScoreWhiteView) window.findViewById(R.id.score_authenticity$img);
			TextView authenticityText = (TextView) window.findViewById(R.id.score_authenticity$text);
			TextView authenticityInfo1 = (TextView) window.findViewById(R.id.authenticity_info1$text);
			TextView authenticityInfo2 = (TextView) window.findViewById(R.id.authenticity_info2$text);

			ScoreWhiteView livenessIcon = (ScoreWhiteView) window.findViewById(R.id.score_liveness$img);
			TextView livenessText = (TextView) window.findViewById(R.id.score_liveness$text);
			TextView livenessInfo1 = (TextView) window.findViewById(R.id.liveness_info1$text);
			TextView livenessInfo2 = (TextView) window.findViewById(R.id.liveness_info2$text);

			ScoreWhiteView pipeiIcon = (ScoreWhiteView) window.findViewById(R.id.score_pipei$img);
			TextView pipeiText = (TextView) window.findViewById(R.id.score_pipei$text);
			TextView pipeiInfo1 = (TextView) window.findViewById(R.id.pipei_info1$text);

			createTimeText.setVisibility(View.GONE);

			MemberInfo memberInfo = item.getMember();
			// 加载头像
			headImg.post(new LoadImageRunnable(headImg, memberInfo.getMemberLogo()));
			nameText.setText(TextUtils.isEmpty(memberInfo.getMemberAlias()) ? "name" : memberInfo.getMemberAlias());
			tagText.setText(TextUtils.isEmpty(item.getTag()) ? "" : item.getTag());
			scoreView.setStyle(YueSportScoreView.STYLE_BLACK);
			scoreView.setScore(item.getMatchingScore());

			// 可信程度
			authenticityIcon.setDegrees(memberInfo.getIntegrity() * 360 / 100);
			authenticityText.setText(memberInfo.getIntegrity() + "%");
			authenticityInfo1.setText("" + memberInfo.getBasicInfo() + "%");
			authenticityInfo2.setVisibility(View.GONE);

			// 活跃程度
			livenessIcon.setDegrees((int) (memberInfo.getSuccessRate() * 360.0 / 100.0));
			livenessText.setText((int) memberInfo.getSuccessRate() + "%");
			// Counts of created and succeeded topics; a count of zero or less shows placeholder
			// text instead.
			livenessInfo1.setText(//
					memberInfo.getCreateTopic() > 0 ? "" + memberInfo.getCreateTopic() + ""//
							: "暂未发出活动");
			
			livenessInfo2.setText(//
					memberInfo.getSuccessTopic() > 0 ? "" + memberInfo.getSuccessTopic() + ""//
							: "暂未参与活动");

			// 匹配程度
			pipeiIcon.setDegrees((int) (item.getMatchingScore() * 360.0 / 100.0));
			pipeiText.setText((int) item.getMatchingScore() + "%");
			pipeiInfo1.setText(item.getTag());
			// Taps outside close the dialog.
			dialog.setCanceledOnTouchOutside(true);
		}
	}
}

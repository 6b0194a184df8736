/*
 * Shows one sport-topic card that the user can drag, and swipes it away to step through the topics
 * held by a YueHotSportPresenter. ViewDragHelper receives every touch through
 * onInterceptTouchEvent and onTouchEvent and moves the card. On release it reads the card's left
 * edge to choose the next topic, the previous topic, or a snap back to the position recorded in
 * onLayout. A swipe plays a short slide-and-fade exit. When the exit ends, the card is removed and
 * addDragView builds a new one from the topic, which plays a slower entry from the opposite side.
 * The presenter must be set before any card is clicked or released, since those paths call it
 * directly.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.velbenor.sports.R;
import com.velbenor.sports.presenter.YueHotSportPresenter;
import com.velbenor.sports.util.DateFormatUtils;
import com.velbenor.sports.util.DisplayUtils;
import com.velbenor.sports.util.MapUrlUtils;
import com.velbenor.sports.util.SportTypeUtils;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.YueSportDetailInfo;
import com.velbenor.sports.views.listener.ImageLoadingListenerFactory;

import java.text.DecimalFormat;

public class YueSportHotCardLayout extends RelativeLayout {
    ViewDragHelper mDragger;
    View mDragView;
    /**
     * Resting position of the current card, refreshed on every layout; a release that does not
     * switch cards settles the card back here.
     */
    Point mBeginPoint = new Point();
    /**
     * Read once in the constructor; it sets the right-hand release threshold and the start and end
     * offsets of the enter and exit animations.
     */
    int mScreenWidth;
    // 当左右拖动超过这个距离 直接移动到左右边界去
    private static final int DISTANCE_X = 150;
    /**
     * Stays null until setmPresenter is called; click, release and exit-animation paths
     * dereference it.
     */
    YueHotSportPresenter mPresenter;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    /**
     * Shared by the map image and the avatar load: both caches are on, and the default icon shows
     * while loading, on failure and for an empty URI.
     */
    private DisplayImageOptions mOpt;

    public void setmPresenter(YueHotSportPresenter yueHotSportPresenter) {
        mPresenter = yueHotSportPresenter;
    }

    public YueSportHotCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScreenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        // 显示图片的配置
        mOpt = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.default_icon).showImageOnFail(R.drawable.default_icon)
                .showImageOnLoading(R.drawable.default_icon)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        mDragger = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {

            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the current card can be captured, so any other child ignores drags.
                return mDragView == child;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Left is not clamped, so the card can be pulled past either screen edge; the
                // release thresholds depend on this because they test positions beyond the screen.
                return left;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                final int topBound = getPaddingTop();
                // If the card is taller than this layout, bottomBound falls below topBound and the
                // min below returns bottomBound.
                final int bottomBound = getHeight() - mDragView.getHeight();
                // 限制边界，只能在两个范围内滑动
                final int newTop = Math.min(Math.max(top, topBound), bottomBound);
                return newTop;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A positive horizontal range is what lets ViewDragHelper take over a drag that
                // starts on the clickable card; if the card is as wide as the layout, the range is
                // zero.
                return getMeasuredWidth() - child.getMeasuredWidth();
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                // 设置垂直拖动范围
                return getMeasuredHeight() - child.getMeasuredHeight();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                if (releasedChild == mDragView) {
                    // True means "snap back"; toNext and toPrevious return false once they have
                    // started an exit animation.
                    boolean reset = true;
                    // 拖动到左边
                    if (mDragView.getLeft() <= -DISTANCE_X) {
                        reset = toNext();
                    } else if (mDragView.getLeft() > mScreenWidth - mDragView.getWidth() + DISTANCE_X) {
                        reset = toPrevious();
                    }
                    if (reset) {
                        // Starts a settle toward the recorded resting point; computeScroll then
                        // advances it frame by frame.
                        mDragger.settleCapturedViewAt(mBeginPoint.x, mBeginPoint.y);
                        invalidate();
                    }
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragger.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 将touch交给ViewDragHelper处理
        mDragger.processTouchEvent(event);
        // Always consuming keeps the later move and up events arriving even when no child took the
        // down event.
        return true;
    }

    @Override
    public void computeScroll() {
        // 缓动
        if (mDragger.continueSettling(true))
            invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mDragView != null) {
            // The position is taken after layout, so it includes any top margin set by the post in
            // addDragView.
            mBeginPoint.x = mDragView.getLeft();
            mBeginPoint.y = mDragView.getTop();
        }
    }

    public void addDragView(final YueSportDetailInfo.Topic topic, boolean isLeftAdd) {
        // Inflated without a parent, so the layout params are built below.
        final View item = View.inflate(getContext(), R.layout.layout_yueyundong_card, null);
        item.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mPresenter.openTopicDetail(topic.getTopicId());
            }
        });
        initCardLayout(item, topic);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_HORIZONTAL);
        params.topMargin = DisplayUtils.dip2px(getContext(), 15.0F);
        // Assigned before the entry animation starts, because rightEnter and leftEnter and later
        // layouts read mDragView.
        mDragView = item;
        addView(item, params);
        // Runs after layout so getHeight values are real.
        item.post(new Runnable() {

            @Override
            public void run() {
                if (DisplayUtils.isSmallScreen(getContext())) {
                    LayoutParams lp = (LayoutParams) item.getLayoutParams();
                    lp.topMargin = 0;
                    item.setLayoutParams(lp);
                } else {
                    // Centres the block vertically. Example: height 1600, dimension 1000, first
                    // child 400 gives va = 100; a zero or negative result keeps the 15dp margin.
                    int va = (getHeight() - getContext().getResources().getDimensionPixelOffset(R.dimen.px780_dip) - getChildAt(0)
                            .getHeight()) / 2;
                    if (va > 0) {
                        LayoutParams lp = (LayoutParams) item.getLayoutParams();
                        lp.topMargin = va;
                        item.setLayoutParams(lp);
                    }
                }

            }
        });
        // A left swipe adds with isLeftAdd true, so the new card slides in from the right; a right
        // swipe brings it in from the left.
        if (isLeftAdd)
            rightEnter();
        else
            leftEnter();

    }

    /**
     * 初始化卡片布局
     *
     * @param view
     * @param topic
     */
    private void initCardLayout(View view, YueSportDetailInfo.Topic topic) {
        ImageView headImg = (ImageView) view.findViewById(R.id.sport_card$head$img);
        TextView nameTx = (TextView) view.findViewById(R.id.sport_card$name$text);
        TextView tagTx = (TextView) view.findViewById(R.id.sport_card$tag$text);
        TextView timeTx = (TextView) view.findViewById(R.id.sport_card$create_time$text);
        YueSportScoreView scoreProgress = (YueSportScoreView) view.findViewById(R.id.sport_card$score$text);
        ImageView sportTypeImg = (ImageView) view.findViewById(R.id.sport_card$sport_type$img);
        TextView sportNameTx = (TextView) view.findViewById(R.id.sport_card$sport_name$text);
        TextView sportContentTx = (TextView) view.findViewById(R.id.sport_card$sport_city$text);
        ImageView mapImg = (ImageView) view.findViewById(R.id.sport_card$map);

        // The placeholder stays until the posted avatar load runs, and it remains if topic is
        // null.
        headImg.setImageResource(R.drawable.default_icon);

        // Tag and score are hidden on every card built here.
        tagTx.setVisibility(View.GONE);
        scoreProgress.setVisibility(View.GONE);
        if (topic != null) {
            MemberInfo info = topic.getMember();
            // Posted so the view has a measured size when the resized URL is built.
            headImg.post(new LoadImageRunnable(headImg, info.getMemberLogo()));
            nameTx.setText(TextUtils.isEmpty(info.getMemberAlias()) ? "name" : info.getMemberAlias());
            timeTx.setText(DateFormatUtils.formatRelativeTime(getContext(), topic.getCreatedTime()) + "");
            sportNameTx.setText(TextUtils.isEmpty(topic.getTopicTitle()) ? "sport name" : topic.getTopicTitle());

            // An icon id of zero or less falls back to the jogging icon.
            int iconRes = SportTypeUtils.getSportTypeIcon(topic.getParentCategory());
            if (iconRes > 0)
                sportTypeImg.setBackgroundResource(iconRes);
            else
                sportTypeImg.setBackgroundResource(R.drawable.ico_sport_genre_jogging);

            String content = DateFormatUtils.formatTime(topic.getBeginTime(), "");
            // Example: distance 1.234 becomes "1.23"; any distance below 0.01 adds nothing. The
            // limit number is appended directly after the formatted begin time, with no separator.
            sportContentTx.setText((topic.getGeoDistance() >= 0.01 ? new java.text.DecimalFormat("#0.00")
                    .format(topic.getGeoDistance()) + "" : "")
                    + ""
                    + content
                    + ""
                    + topic.getLimitNumber() + "");
            // The map image is requested at 270dp by 70dp, with gpsY passed before gpsX.
            String url = MapUrlUtils.getStaticMapUrl(getContext(), topic.getGpsY(), topic.getGpsX(), 16,
                    DisplayUtils.dip2px(getContext(), 270.0F), DisplayUtils.dip2px(getContext(), 70.0F));
            mImageLoader.displayImage(url, mapImg, mOpt, null);
        }
    }

    private void onLeftQuit(final YueSportDetailInfo.Topic topic, final boolean needAdd) {
        // Dragging moves the card's layout position rather than its translation, so start is
        // normally the translation left over from the entry animation.
        float start = mDragView.getTranslationX();
        // 平移和渐变
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mDragView, "translationX",
                new float[] {start, -mDragView.getRight()});

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mDragView, "alpha", new float[] {1F, 0F});
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(200);
        animSet.setInterpolator(new LinearInterpolator());

        animSet.playTogether(animator1, animator2);
        animSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // 添加新的View
                removeView(mDragView);
                // Without a next topic, no new card is added here; the presenter is asked to load
                // data instead.
                if (needAdd) {
                    addDragView(topic, true);
                } else {
                    mPresenter.loadData(true);
                }
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
        animSet.start();

    }

    private void rightEnter() {
        float start = mDragView.getTranslationX();
        // 平移和渐变
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mDragView, "translationX",
                new float[] {mScreenWidth - mDragView.getLeft(), start});

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mDragView, "alpha", new float[] {0F, 1F});
        AnimatorSet animSet = new AnimatorSet();
        // Entries last 500 ms, against 200 ms for exits.
        animSet.setDuration(500);
        animSet.setInterpolator(new LinearInterpolator());

        animSet.playTogether(animator1, animator2);
        animSet.start();

    }

    private void onRightQuit(final YueSportDetailInfo.Topic topic, final boolean needAdd) {
        float start = mDragView.getTranslationX();
        // 平移和渐变
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mDragView, "translationX",
                new float[] {start, mScreenWidth - mDragView.getLeft()});

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mDragView, "alpha", new float[] {1F, 0F});
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(200);
        animSet.setInterpolator(new LinearInterpolator());

        animSet.playTogether(animator1, animator2);
        animSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // 添加新的View
                removeView(mDragView);
                if (needAdd) {
                    // Adds with isLeftAdd false, so the previous topic's card slides in from the
                    // left.
                    addDragView(topic, false);
                }
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
        animSet.start();

    }

    private void leftEnter() {
        float start = mDragView.getTranslationX();
        // 平移和渐变
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mDragView, "translationX",
                new float[] {-(mScreenWidth - mDragView.getLeft()), start});

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mDragView, "alpha", new float[] {0F, 1F});
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(500);
        animSet.setInterpolator(new LinearInterpolator());

        animSet.playTogether(animator1, animator2);
        animSet.start();

    }

    /**
     * Returns the snap-back flag for onViewReleased; it is true only while the presenter is still
     * loading.
     */
    public boolean toNext() {
        boolean result = false;
        if (mPresenter.hasNext()) {
            mPresenter.moveToNext();
            onLeftQuit(mPresenter.getCurrentTopic(), true);
        } else {
            // Not loading: the card exits with no topic and the exit's end triggers loadData.
            // Loading: the card snaps back.
            if (!mPresenter.isLoading())
                onLeftQuit(null, false);
            else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Returns true, which means snap back, when there is no previous topic; otherwise it moves the
     * presenter back and starts the right exit.
     */
    public boolean toPrevious() {
        boolean result = true;
        if (mPresenter.hasPrevious()) {
            mPresenter.moveToPrevious();
            onRightQuit(mPresenter.getCurrentTopic(), true);
            result = false;
        }
        return result;
    }

    /**
     * Deferred avatar load that sizes its request to the ImageView's current size.
     */
    private class LoadImageRunnable implements Runnable {
        private ImageView picImg;
        private String oldUrl;

        public LoadImageRunnable(ImageView picImv, String oldUrl) {
            this.picImg = picImv;
            this.oldUrl = oldUrl;
        }

        @Override
        public void run() {
            // Width and height are zero before the view is measured, which is why this runs from a
            // post.
            String url = DisplayUtils.getResizedImageUrl(oldUrl, picImg.getWidth(), picImg.getHeight(), 1.0F);
            mImageLoader.displayImage(url, picImg, mOpt, ImageLoadingListenerFactory.create());
        }

    }
}

/*
 * A ListView that stretches a header view and a BlurImageView background while the user pulls down
 * from the top, and that reports refresh and load-more requests to listeners. While the first item
 * is visible, each move turns the pull distance, scaled by 0.3, into header padding through
 * setHeaderPadding, which also sets the background's height and marks alpha. On release, a pull
 * longer than mTop calls the refresh listener; otherwise onCompleteRefresh animates the header
 * back with SmoothScrollRunnable. setPullHeaderView must run before any drag or completion,
 * because headerView and bgView are used without null checks.
 */
package com.velbenor.sports.views.widget;

import android.content.Context;
import android.os.SystemClock;
import androidx.core.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.velbenor.sports.util.DensityUtil;

public class ImagePullListView extends ListView implements AbsListView.OnScrollListener {
    private SmoothScrollRunnable mCurrentSmoothScrollRunnable;
    private Interpolator mScrollAnimationInterpolator;
    private View headerView;
    private float mTouchDownX,mTouchDownY;
    /**
     * Pull limit in pixels: the collapsed header padding is -mTop, and a raw finger pull longer
     * than mTop triggers refresh.
     */
    private int mTop = 0;
    private boolean isRefreshing = false;
    /**
     * Set when load-more fires and cleared only by onCompleteRefresh; while set, no new pull
     * starts and load-more is not fired again.
     */
    private boolean isLoadMore = false;
    private boolean mIsBeingDragged = false;
    private float mInitialMotionY,mLastMotionY;
    private OnRefreshListener mOnRefreshListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * True while a SmoothScrollRunnable is animating, which blocks a new drag from starting.
     */
    private boolean isMoving = false;
    /**
     * The current and previous move Y, compared so that a move event at an unchanged Y is passed
     * straight to the list.
     */
    private float moveY_1,moveY_2;
    private BlurImageView bgView;
    /**
     * Base background height in pixels (200dp), to which the pull amount is added.
     */
    private int bgHeight ;
    private OnMoveListener mOnMoveListener;

    public void setmOnMoveListener(OnMoveListener mOnMoveListener) {
        this.mOnMoveListener = mOnMoveListener;
    }

    /**
     * onDown and onUp are sent on each move whose horizontal drift from the touch-down point stays
     * under 10 raw pixels, by the vertical direction.
     */
    public interface OnMoveListener{

        void onUp();
        void onDown();
    }

    public interface OnLoadMoreListener<V extends View> {

        public void onLoadMore(ImagePullListView listView);
    }

    public interface OnRefreshListener<V extends View> {

        public void onRefresh(ImagePullListView listView);
    }

    public ImagePullListView(Context context) {
        super(context);
        init();
    }

    public ImagePullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    private void init(){
        // The list listens to itself, so outside code must use setPullOnScrollListener; a call to
        // setOnScrollListener would replace this listener and stop load-more.
        setOnScrollListener(this);
    }

    /**
     * 设置下拉头View和要改变的视图
     * @param view
     * @param imageView
     */
    public void setPullHeaderView(View view, BlurImageView imageView){
        this.bgView = imageView;
        this.headerView = view;
        addHeaderView(view);
        // Defaults to 216 unless setPullHeaderViewHeight set a value first.
        if(this.mTop == 0)
            this.mTop = 216;
        // Starts collapsed: padding -mTop and background at bgHeight.
        setHeaderPadding(0);
        this.bgHeight = DensityUtil.dp2px(getContext(),200);
        if(mScrollAnimationInterpolator == null)
            mScrollAnimationInterpolator = new DecelerateInterpolator();
    }
    public View getPullHeaderView(){
        return this.headerView;
    }

    private void setHeaderPadding(float top){
        // Example with mTop 216: top 100 gives padding -116; top 300 gives 84, clamped to 0, so
        // the header never moves below its natural place.
        int n = (int) top - this.mTop;

        if(n > 0)
            n = 0;
        // Fades 3 units per pixel, e.g. top 50 gives 105; no clamping here, so top above 85 gives
        // a negative value.
        int alpha = 255 - (int) top * 3;
        bgView.setMarksAlpha(alpha);
        headerView.setPadding(0, n, 0, 0);
        // Inside a FrameLayout, both the frame and the image grow, but only while top is at most
        // 80dp, so their heights then stay at the last value set; otherwise the image alone grows
        // with no limit.
        if(bgView.getParent() instanceof FrameLayout) {
            if (top <= DensityUtil.dp2px(getContext(), 80)) {
                FrameLayout frameLayout = (FrameLayout) bgView.getParent();
                frameLayout.getLayoutParams().height = bgHeight+(int)top;
                bgView.getParent().requestLayout();
                bgView.getLayoutParams().height = bgHeight+(int)top;
                bgView.requestLayout();
            }
        }else {
            bgView.getLayoutParams().height = bgHeight+(int)top;
            bgView.requestLayout();
        }

    }

    /**
     * 设置下拉最大高度,与{@link #setPullHeaderView(View, BlurImageView)}要改变的视图一致
     * @param top
     */
    public void setPullHeaderViewHeight(int top){
        mTop = top;
        if(headerView != null)
            setHeaderPadding(0);
    }

    private AbsListView.OnScrollListener mOnScrollListener;
    public void setPullOnScrollListener(AbsListView.OnScrollListener onScrollListener){
        this.mOnScrollListener = onScrollListener;
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires once the list comes to rest with the last position visible and no refresh or
        // load-more pending.
        if(scrollState == SCROLL_STATE_IDLE &&
                view.getLastVisiblePosition() == view.getCount()-1 && !isRefreshing &&
                !isLoadMore && mOnLoadMoreListener != null){
            this.isLoadMore = true;
            mOnLoadMoreListener.onLoadMore(this);
        }
        if(mOnScrollListener != null){
            mOnScrollListener.onScrollStateChanged(view,scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
       if(mOnScrollListener != null){
           mOnScrollListener.onScroll(view,firstVisibleItem,visibleItemCount,totalItemCount);
       }
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates feed direction detection for the move listener;
                // view-local Y feeds the pull.
                mTouchDownX = event.getRawX();
                mTouchDownY = event.getRawY();
                // During refresh or load-more, no pull start point is recorded.
                if(isRefreshing || isLoadMore)
                    return super.onTouchEvent(event);
                if(isFirstItemVisible()){
                    mInitialMotionY = mLastMotionY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if(mIsBeingDragged){
                    mLastMotionY = event.getY();
                    float delta = mLastMotionY - mInitialMotionY;
                    // delta is the unscaled finger distance, while the header got 0.3 of it; with
                    // mTop 216 the finger must travel over 216 px, when the header shows about 65
                    // px.
                    if(delta > mTop){
                        if(mOnRefreshListener != null){
                            // With a listener, the header stays stretched until the listener calls
                            // onCompleteRefresh.
                            mOnRefreshListener.onRefresh(this);
                        }else
                            onCompleteRefresh();
                    }else {
                        onCompleteRefresh();
                    }
                }
                // Zero serves as the unset marker for all these fields, so the next gesture starts
                // fresh.
                mIsBeingDragged = false;
                mTouchDownY = mTouchDownX = 0;
                mLastMotionY = mInitialMotionY = 0;
                moveY_1 = moveY_2 = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if(isFirstItemVisible()){
                    // An unset start means the drag began below the top, so the pull is measured
                    // from the first move where the top is reached.
                    if(mLastMotionY == 0){
                        mLastMotionY = mInitialMotionY = event.getY();
                    }
                }

                if(mTouchDownX == 0){
                    mTouchDownX = event.getRawX();
                }
                if(mTouchDownY == 0){
                    mTouchDownY = event.getRawY();
                }
                if(event.getRawY() > mTouchDownY && Math.abs(event.getRawX()-mTouchDownX) < 10){
                    if(mOnMoveListener != null)
                        mOnMoveListener.onDown();
                }else if(event.getRawY() < mTouchDownY && Math.abs(event.getRawX()-mTouchDownX) < 10 && mOnMoveListener != null){
                    mOnMoveListener.onUp();
                }
                // Move-listener callbacks above still fire during refresh or load-more; only the
                // pull is skipped.
                if(isRefreshing || isLoadMore)
                    return super.onTouchEvent(event);
                if(isFirstItemVisible()){
                    mLastMotionY = event.getY();
                    moveY_1 = event.getY();
                    if(moveY_1 == moveY_2)
                        return super.onTouchEvent(event);

                    moveY_2 = moveY_1;
                    // A drag starts only when the finger is below its start point and no animation
                    // is running.
                    boolean b = mLastMotionY - mInitialMotionY > 0 & !isMoving;
                    if(b){
                        mIsBeingDragged = true;
                        setHeaderPadding((float) ((mLastMotionY-mInitialMotionY) * 0.3));
                        // The list receives a cancel copy instead of the move, so it does not
                        // scroll its items while the header stretches.
                        return super.onTouchEvent(newMotionEvent(event));
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }
    // copy of the event as ACTION_CANCEL at the current time
    private MotionEvent newMotionEvent(MotionEvent event){
        return MotionEvent.obtain(event.getDownTime(),SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, event.getX(), event.getY(), 0);
    }
    private boolean isFirstItemVisible() {

        final Adapter adapter = getAdapter();

        // No adapter or an empty one counts as being at the top, so an empty list can still be
        // pulled.
        if (null == adapter || adapter.isEmpty()) {
            return true;

        } else {

            // At the top means position 0 or 1 is first, and the first child's top is not above
            // the list's top edge.
            if(getFirstVisiblePosition() <= 1){
                final View firstVisibleChild = getChildAt(0);
                if (firstVisibleChild != null) {
                    return firstVisibleChild.getTop() >= 0;
                }
            }

        }

        return false;
    }

    public void onCompleteRefresh(){
        if(isRefreshing)
            isRefreshing = false;
        if(isLoadMore)
            isLoadMore =false;
        // Inverts setHeaderPadding's padding = top - mTop to recover the current pull, e.g.
        // padding -116 with mTop 216 gives 100, animated down to 0 over 200 ms.
        int top = headerView.getPaddingTop() + mTop;
        mCurrentSmoothScrollRunnable = new SmoothScrollRunnable(top, 0, 200);
        postDelayed(mCurrentSmoothScrollRunnable,20);
    }

    private void onRefreshing(){
        isRefreshing = true;
        int scrollTo = headerView.getPaddingTop()+mTop;
        // Animates to mTop, where the padding is 0 and the header fully shows.
        mCurrentSmoothScrollRunnable = new SmoothScrollRunnable(scrollTo, mTop, 200);
        postDelayed(mCurrentSmoothScrollRunnable,20);
    }

    /**
     * Steps the header from one pull amount to another on successive animation frames.
     */
    final class SmoothScrollRunnable implements Runnable{

        private final Interpolator mInterpolator;
        private final int mScrollToY;
        private final int mScrollFromY;
        private final long mDuration;

        private long mStartTime = -1;
        private int mCurrentY = -1;
        public SmoothScrollRunnable(int fromY,int toY,long duration){
            mScrollFromY = fromY;
            mScrollToY = toY;
            // Taken from the outer field, which is set only in setPullHeaderView.
            mInterpolator = mScrollAnimationInterpolator;
            mDuration = duration;
        }
        @Override
        public void run() {
            // The first run only records the start time; mCurrentY is still -1, so the runnable
            // reposts itself.
            if(mStartTime == -1){
                mStartTime = System.currentTimeMillis();
            }else {
                isMoving = true;
                // Elapsed time in thousandths of the duration, clamped to 0..1000. Example: from
                // 100 to 0 over 200 ms, after 100 ms gives 500, and the decelerate curve 1-(1-t)^2
                // gives 0.75, so deltaY 75 and mCurrentY 25.
                long normalizedTime = (1000 * (System.currentTimeMillis()-mStartTime))/mDuration;
                normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);
                final int deltaY = Math.round((mScrollFromY-mScrollToY)*mInterpolator.getInterpolation(normalizedTime/1000f));
                mCurrentY = mScrollFromY - deltaY;
                setHeaderPadding(mCurrentY);
            }

            // Ends once mCurrentY equals the target, which happens at normalized time 1000, where
            // the interpolation gives the full distance.
            if(mScrollToY != mCurrentY){
                ViewCompat.postOnAnimation(ImagePullListView.this,this);
            }else {
                isMoving = false;
            }
        }
    }
}

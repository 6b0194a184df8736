/*
 * Wraps its children in a FrameLayout and draws an orange progress arc behind them, sweeping
 * clockwise from the top. startCircleAnimation() drives mProgress from 0 to 360 degrees every 3
 * seconds through the shared update listener, which invalidates so dispatchDraw repaints the arc.
 * stopCircleAnimation() cancels it.
 */
package com.velbenor.sports.views.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * @ClassName: CircleWaittingLayout
 * @Description: 外圈带旋转进度弧的等待布局
 * 
 */
public class CircleWaittingLayout extends FrameLayout
{
	/**
	 * 画圆圈的宽度
	 */
	private int mProgressWidth = 5;

    private Paint mProgressPaint;

    /**
     * Built on the first draw and reused afterwards, so later size changes do not reach it.
     */
    private RectF mRect;
    
    /**
     * 动画的时间
     */
    private final static long ANIMATION_TIME = 3000;
    
    /**线条进度**/
    float mProgress = 0;
    
    private ValueAnimator mAnimator;
    
    private ValueAnimator.AnimatorUpdateListener mUpdateListener = new ValueAnimator.AnimatorUpdateListener()
	{
		@Override
		public void onAnimationUpdate(ValueAnimator arg0)
		{
			// Each frame stores the sweep angle read by drawProgress and requests a repaint.
			mProgress = (Float) arg0.getAnimatedValue();
			invalidate();
			 /**转满一圈后归零**/
            if(mProgress >= 360)
            {
                mProgress  = 0;
                invalidate();
            }
		}
	};
    
    public CircleWaittingLayout(Context context) {
        super(context);
        init();
    }

    public CircleWaittingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleWaittingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        mProgressPaint = new Paint();
        mProgressPaint.setAntiAlias(true);
        int progressColor = Color.parseColor("#ff6600");
        mProgressPaint.setColor(progressColor);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(mProgressWidth);
    }

    private void drawProgress(Canvas canvas)
    {
        canvas.save();
        if(mRect == null){
            // Inset by the stroke width on every side; for example, a 200x200 view gives bounds
            // 5..195.
            mRect = new RectF(mProgressWidth, mProgressWidth, getMeasuredWidth() 
                  - mProgressWidth, getMeasuredHeight() - mProgressWidth);
        }
        // Android measures angles clockwise from 3 o'clock, so -90 starts the arc at 12 o'clock.
        canvas.drawArc(mRect, -90, mProgress, false, mProgressPaint);
        canvas.restore();
    }
    
    public void startCircleAnimation(){
    	// Each call builds a new animator and replaces the reference; Integer.MAX_VALUE repeats
    	// keep it cycling until stopped.
    	mAnimator = ValueAnimator.ofFloat(0, 360);
    	mAnimator.setInterpolator(new LinearInterpolator());
    	//动画时长
    	mAnimator.setDuration(ANIMATION_TIME);
    	mAnimator.addUpdateListener(mUpdateListener);
    	mAnimator.setRepeatCount(Integer.MAX_VALUE);
    	mAnimator.start();
    }
    
    public void stopCircleAnimation(){
    	// Does nothing if no animator exists; clearing the reference lets a later start build a
    	// new one.
    	if(mAnimator !=null){
    		mAnimator.cancel();
    		mAnimator = null;
    	}
    }
    
    @SuppressLint("DrawAllocation")
	@Override
    protected void dispatchDraw(Canvas canvas)
    {
        // ViewGroups skip onDraw by default, but dispatchDraw always runs; drawing first puts the
        // arc beneath the children.
        drawProgress(canvas);
        super.dispatchDraw(canvas);
    }
}

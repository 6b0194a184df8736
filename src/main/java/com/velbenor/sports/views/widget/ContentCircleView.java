/*
 * Paints a light grey shape whose lower edge is the lower half of a very wide ellipse, filled
 * above by a rectangle from the view's top to ractBottom. The shape starts open, with its curve
 * ending at targetBottom. close() slides the ellipse down to the measured height while narrowing
 * it, and open() reverses this; both run their two animators together for 300 ms. Animation frames
 * write bottom, top and ractBottom, which onDraw reads.
 */
package com.velbenor.sports.views.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.velbenor.sports.util.DensityUtil;

/**
 * @ClassName: ContentCircleView
 * @Description: 圆弧背景
 *
 */
public class ContentCircleView extends View{

	int mArcHeight;
	private int height;

	private int screenW;
	private int screenH;
	private int  targetOffset;
	/**
	 * 圆的左边偏移
	 */
	int offset;
	/**
	 * Starts true because onMeasure places the shape at its open position.
	 */
	boolean isOpen = true;
	boolean isPlaying;
	/**
	 * While true, each measure pass resets the shape to the open position; the first animation
	 * frame sets it false.
	 */
	boolean isInit = true;
	private int targetBottom;
	/**
	 * Measured height including state bits, used as the curve's lowest, closed position.
	 */
	private int targetHeight;
	int bottom;
	int top;
	int ractBottom;
	
	public ContentCircleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ContentCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ContentCircleView(Context context) {
		super(context);
		init(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		setMeasuredDimension(width, height);

		// At density 2, targetBottom is 130 and mArcHeight 300, giving top = -170, bottom = 130
		// and ractBottom = -20, the ellipse centre.
		if(isInit){
			targetHeight = getMeasuredHeightAndState();
			top = targetBottom - mArcHeight;
			bottom = targetBottom;
			ractBottom = targetBottom - mArcHeight/2;
		}
	}
	
	private void init(Context context){
		// The context must be an Activity or the cast throws; the ellipse width follows the
		// display, not the view.
		Display defaultDisplay = ((Activity)context).getWindowManager().getDefaultDisplay();
		screenW = defaultDisplay.getWidth();
		screenH = defaultDisplay.getHeight();
		
		mArcHeight = DensityUtil.dpToPx(context, 150);
		
		//展开时的偏移量
		targetOffset = (int) (DensityUtil.dpToPx(context, 30) * 300);
		offset = targetOffset;
		
		targetBottom =  DensityUtil.dpToPx(context, 65);
		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Sweeping 0 to 180 with useCenter fills the lower half of this box, from the centre line
		// down to bottom.
		RectF rectF = new RectF();
		rectF.left = -offset;
		rectF.top = top;
		rectF.right = screenW + offset;
		rectF.bottom = bottom;
		
		Paint paint = new Paint();
		//抗锯齿
		paint.setAntiAlias(true);
		
		paint.setColor(Color.parseColor("#f6f6f6"));
		
		//绘制上面的弧形
		canvas.drawArc(rectF, 0, 180, true, paint);
		//填充圆弧上方的矩形区域
		canvas.drawRect(0, 0, screenW, ractBottom, paint);
	}
	
	public void open(){
		if(isPlaying){
			return;
		}else if(isOpen){
			return;
		}
		
		// 100 px is the closed overhang in raw pixels, whatever the density.
		ValueAnimator widthAni = ValueAnimator.ofInt(100, targetOffset);
		widthAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				offset = (Integer) animation.getAnimatedValue();
				invalidate();
			}
		});
		
		// bottom runs from the closed position up to targetBottom, and top and ractBottom are
		// derived from it each frame.
		ValueAnimator bottomAni = ValueAnimator.ofInt(targetHeight, targetBottom);
		bottomAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				bottom = (Integer) animation.getAnimatedValue();
				top = bottom - mArcHeight;
				// One pixel past the ellipse centre, so the rectangle overlaps the half-arc and
				// leaves no seam between them.
				ractBottom = top + mArcHeight/2 + 1;
				isInit = false;
				invalidate();
			}
		});
		
		AnimatorSet set = new AnimatorSet();
		set.setInterpolator(new LinearInterpolator());
		set.setDuration(300);
		// with() starts both animators together.
		set.play(widthAni).with(bottomAni);
		
		set.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator arg0) {
				isPlaying = true;
			}
			
			@Override
			public void onAnimationRepeat(Animator arg0) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator arg0) {
				isOpen = true;
				isPlaying = false;
				
			}
			
			@Override
			public void onAnimationCancel(Animator arg0) {
				
			}
		});
		
		set.start();
	}
	
	/**
	 * Mirror of open(): works only when open and idle, moving the curve down to targetHeight and
	 * narrowing the overhang to 100 px.
	 */
	public void close(){
		if(isPlaying){
			return;
		}else if(!isOpen){
			return;
		}		
		
		ValueAnimator widthAni = ValueAnimator.ofInt(targetOffset , 100);
		widthAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				offset = (Integer) animation.getAnimatedValue();
				invalidate();
			}
		});
		
		ValueAnimator bottomAni = ValueAnimator.ofInt(targetBottom, targetHeight);
		bottomAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				bottom = (Integer) animation.getAnimatedValue();
				top = bottom - mArcHeight;
				ractBottom = top + mArcHeight/2 + 1;
				isInit = false;
				invalidate();
			}
		});
		
		AnimatorSet set = new AnimatorSet();
		set.setInterpolator(new LinearInterpolator());
		set.setDuration(300);
		set.play(widthAni).with(bottomAni);
		
		set.start();
		
		set.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator arg0) {
				isPlaying = true;
			}
			
			@Override
			public void onAnimationRepeat(Animator arg0) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator arg0) {
				isOpen = false;
				isPlaying = false;
			}
			
			@Override
			public void onAnimationCancel(Animator arg0) {
				
			}
		});
	}
	
	public boolean isOpen(){
		return isOpen;
	}
	
	/**
	 * Changes only the flag; the drawn position stays as it is.
	 */
	public void setOpen(boolean isOpen){
		this.isOpen = isOpen;
	}
}

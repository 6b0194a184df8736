/*
 * Covers the view with an opaque white layer and cuts transparent holes in it, so what lies behind
 * shows through a curved opening at the top. Each onDraw paints white into an off-screen bitmap.
 * It then uses a CLEAR transfer mode to erase the lower half of an ellipse centred on the top
 * edge, plus a strip below it, and copies the bitmap to the screen. open() and close() animate
 * offset (how far the ellipse overhangs each side) and bottom (the strip's lower edge), redrawing
 * each frame.
 */
package com.velbenor.sports.views.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.velbenor.sports.util.BitmapUtils;
import com.velbenor.sports.util.DensityUtil;

/**
 * @ClassName: BottomCircleView
 * @Description: 下部悬浮的圆弧遮罩
 *
 */
public class BottomCircleView extends View{

	/**
	 * Height of the ellipse's bounding box; the box is centred on y = 0, so only its lower half,
	 * mArcHeight/2 tall, falls inside the view.
	 */
	private int mArcHeight;
	/**
	 * 宽度
	 */
	private int width; 
	/**
	 * 高度
	 */
	private int height;
	/**
	 * 圆的左边偏移
	 */
	int offset;
	/**
	 * isOpen holds the state reached by the last finished animation, and isPlaying is true while
	 * one runs; open() and close() return early on these.
	 */
	boolean isOpen;
	boolean isPlaying;
	boolean isInit = true;
	
	int bottom;

	private int screenW;
	private int screenH;
	
	private Canvas tempCanvas;
	
	private int targetBottom;
	
	private int  targetOffset;
	
	public BottomCircleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public BottomCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BottomCircleView(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context){
		// The context must be an Activity or the cast throws; the ellipse is sized to the display
		// width, not the view's width.
		Display defaultDisplay = ((Activity)context).getWindowManager().getDefaultDisplay();
		screenW = defaultDisplay.getWidth();
		screenH = defaultDisplay.getHeight();
		
		// At density 2, offset is 100 px collapsed and targetOffset 500 px, mArcHeight is 300 px,
		// bottom starts at 150 and targetBottom is 150 + 30 = 180.
		offset = DensityUtil.dpToPx(context, 50);
		//展开时的偏移量
		targetOffset = offset * 5;
		
		mArcHeight = DensityUtil.dpToPx(context, 150);
		
		//展开时底边的位置，比初始位置多出15dp
		targetBottom = mArcHeight/2 + DensityUtil.dpToPx(context, 15);
		
		bottom = mArcHeight/2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the parent's offered sizes whatever the measure mode, so the view fills the space
		// it is given.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		
		setMeasuredDimension(width, height);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onDraw(Canvas canvas) {
		// A fresh ARGB_4444 bitmap per draw lets CLEAR produce real transparency that is then
		// composited onto the window canvas.
		Bitmap temp = Bitmap.createBitmap(getMeasuredWidthAndState(), getMeasuredHeightAndState(), Bitmap.Config.ARGB_4444);
		tempCanvas = new Canvas(temp);
		
		//绘制背景颜色
		tempCanvas.drawColor(Color.WHITE);
		//圆弧的外接矩形，上半部分在视图之外
		RectF rectF = new RectF();
		// The box spans screenW + 2*offset wide and -mArcHeight/2..mArcHeight/2 high; a larger
		// offset widens the ellipse and flattens the visible curve.
		rectF.left = -offset;
		rectF.top = -mArcHeight/2;
		rectF.right = screenW + offset;
		rectF.bottom = mArcHeight/2;
		
		Paint paint = new Paint();
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		//抗锯齿
		paint.setAntiAlias(true);
		//ARGB颜色透明
		paint.setARGB(0, 0, 0, 0);
		//绘制透明区域
		tempCanvas.drawArc(rectF, 0, 180, true, paint);
		// When fully expanded, the whole box is cleared as well, so the band from 0 to
		// mArcHeight/2 is open across the full width.
		if(offset == targetOffset){
			tempCanvas.drawRect(rectF, paint);
		}
		// Strip from mArcHeight/2 down to bottom: at density 2 it is 150..150 (empty) collapsed
		// and 150..180 expanded.
		RectF rectF2 = new RectF();
		rectF2.left = 0;
		rectF2.top = mArcHeight/2;
		rectF2.right = screenW;
		rectF2.bottom = bottom;
		//绘制下面的透明矩形
		tempCanvas.drawRect(rectF2, paint);
		
		//在画布上绘制
		canvas.drawBitmap(temp, 0, 0, null);
		
		BitmapUtils.recycle(temp);
	}
	
	/**
	 * Works only from the closed, idle state: widens the ellipse from 50dp to targetOffset, then
	 * lowers the strip to targetBottom.
	 */
	public void open(){
		if(isPlaying){
			return;
		}else if(isOpen){
			return;
		}
		
		ValueAnimator widthAni = ValueAnimator.ofInt(DensityUtil.dpToPx(getContext(), 50), targetOffset);
		widthAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				offset = (Integer) animation.getAnimatedValue();
				invalidate();
			}
		});
		
		ValueAnimator bottomAni = ValueAnimator.ofInt(mArcHeight/2 , targetBottom);
		bottomAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				bottom = (Integer) animation.getAnimatedValue();
				isInit = false;
				invalidate();
			}
		});
		
		AnimatorSet set = new AnimatorSet();
		set.setDuration(200);
		set.setInterpolator(new LinearInterpolator());
		// The duration applies to each child, and before() chains them, so opening takes 400 ms.
		set.play(widthAni).before(bottomAni);
		
		set.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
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
	 * Mirror of open(): works only when open and idle, raising the strip back to mArcHeight/2
	 * first and then narrowing the ellipse to 50dp.
	 */
	public void close(){
		if(isPlaying){
			return;
		}else if(!isOpen){
			return;
		}		
		
		ValueAnimator widthAni = ValueAnimator.ofInt(targetOffset ,DensityUtil.dpToPx(getContext(), 50));
		widthAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				offset = (Integer) animation.getAnimatedValue();
				invalidate();
			}
		});
		
		ValueAnimator bottomAni = ValueAnimator.ofInt(targetBottom, mArcHeight/2);
		bottomAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				bottom = (Integer) animation.getAnimatedValue();
				isInit = false;
				invalidate();
			}
		});
		
		AnimatorSet set = new AnimatorSet();
		set.setInterpolator(new LinearInterpolator());
		set.setDuration(200);
		set.play(widthAni).after(bottomAni);
		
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
	
	public void setOpen(boolean isOpen){
		this.isOpen = isOpen;
	}
	
	/**
	 * Drops the canvas reference and asks the runtime for a garbage collection.
	 */
	public void destory(){
		tempCanvas = null;
		System.gc();
	}
}

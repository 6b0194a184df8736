/*
 * Draws a dial bitmap scaled to the view and a pointer bitmap rotated about the view's center,
 * then lets ImageView draw the CircularProgressDrawable ring on top. setDegrees turns a value into
 * a sweep angle, sets up the ring, and posts a message that 500 ms later starts a 2000 ms
 * animation of the ring's progress from 0 to 1, with any registered listener attached. On each
 * draw after that start, the pointer matrix turns by the gap between the ring's current sweep and
 * the pointer's angle so far, so the pointer follows the ring.
 */
package com.velbenor.sports.views.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.velbenor.sports.R;
import com.velbenor.sports.util.DensityUtil;

/**
 * Dial with a rotating pointer over a background image and a circular progress ring.
 */
public class DialView extends ImageView {
	private Context mContext;
	private Paint paint; 
	private Bitmap bgDialBmp;//背景图
	private Bitmap pointerBmp;//指针图
	private Matrix pointerMatrix;// 指针matrix
	private Matrix bgMatrix;// 背景matrix
	private final int ANIMATION_DURATION = 2000;
	private float mDegrees = 0f; //需要转动的角度
	private float srcX,srcY;
	/**
	 * Start angle of the pointer and the base that target angles are measured from.
	 */
	private final int START_DEGRESS = -30;
	private CircularProgressDrawable drawable;//指针旋转圆弧
	/**
	 * Last value accepted by setDegrees; it starts at 0, so a first call with 0 is ignored.
	 */
	private int progress;
	private Animator.AnimatorListener animatorListener;
	public void setAnimatorListener(Animator.AnimatorListener animatorListener){
		this.animatorListener = animatorListener;
	}
	/**
	 * Per-draw rotation step in whole degrees, recomputed in drawBigDial.
	 */
	private int unit = 0;
	/**
	 * Pointer angle built up across draws; set to START_DEGRESS on the first pointer draw.
	 */
	private int mCurrentDegrees = 0;
	public DialView(Context context, AttributeSet attrs) {
		super(context, attrs);
		 init(context);
	}
	public DialView(Context context) {
		super(context);
		 init(context);
	}
	private void init(Context context){
		this.mContext = context;
		paint = new Paint();  
		isInitRotate = false;
		// Ring width is 6 dp, converted to pixels for this context.
		drawable= new CircularProgressDrawable.Builder().setRingWidth(DensityUtil.dipToPx(this.mContext, 6)).setRingColor(context.getResources().getColor(R.color.ring_color))
				.create();
	}
	 @Override
	 public void setBackground(Drawable background){
    	 super.setBackground(background);
	 }
	public void setDialBmp(int resId){
		Resources res = getResources();
		bgDialBmp = BitmapFactory.decodeResource(res, resId);
	}
	public void setPointerBmp(int resId){
		Resources res = getResources();
		pointerBmp = BitmapFactory.decodeResource(res, resId);
	}

	/**
	 * 开始播放指针动画
	 * @param degrees
	 */
	public void setDegrees(int degrees){
		if(progress != degrees){
			progress = degrees;
			// Each unit is 2.4 degrees from -30: a value of 72 gives a target of -30 + 172.8 =
			// 142.8 and a ring sweep of 172.
			mDegrees = START_DEGRESS + 2.4f * degrees;
			setDrawableProgress(START_DEGRESS, (int) (2.4f * degrees));
			postInvalidate();
			// Each accepted call queues its own message, so two calls within 500 ms each start an
			// animation.
			this.handler.sendMessageDelayed(this.handler.obtainMessage(0, 0, 0), 500);
		}
	}
	/**
	 * Created with no looper argument, so it runs on the looper of the thread that built the view.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 0){
				startAnimation();
			}
		}
	};
	private boolean isAnimationStart ;
	/**
	 * Sets the flag that lets drawBigDial turn the pointer; it builds a new AnimatorSet on each
	 * call and never clears the flag.
	 */
	final void startAnimation(){
		isAnimationStart = true;
		prepareStyle2Animation(drawable).start();
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	@Override
	protected void onDraw(Canvas canvas) {	
		if(bgDialBmp != null){
			drawBigDial(canvas); 
		}
		super.onDraw(canvas);
	}
	private boolean isInitRotate = false;
	private void drawBigDial(Canvas canvas){ 
		// Ring sweep so far minus pointer sweep so far: at progress 0.5 with factor 172 the ring
		// is at 86, and with the pointer at 10 (40 past -30) the step is 46.
		unit = (int) (drawable.getProgress() * drawable.getProgressFactor()) - (mCurrentDegrees - START_DEGRESS);
		// 字体表盘图
		if (bgMatrix == null) {
			bgMatrix = new Matrix();
			int mBmpWidth = bgDialBmp.getWidth();
			int mBmpHeight = bgDialBmp.getHeight();
			float scaleWidth = ((float) getMeasuredWidth() ) / mBmpWidth;
			float scaleHeight = ((float) getMeasuredHeight() ) / mBmpHeight;
			bgMatrix.postScale(scaleWidth, scaleHeight); // 调整表盘图片的大小
		}

		canvas.drawBitmap(bgDialBmp, bgMatrix, paint);
		canvas.save();
		// 指针图
		if (pointerBmp != null) {
			if(pointerMatrix == null){
				// Copies the dial's scale, then shifts by 13.7% of the width and 39.9% of the
				// height.
				pointerMatrix = new Matrix(bgMatrix);
				pointerMatrix.postTranslate(getWidth() * 0.137f, getHeight() * 0.399f);
			}
			// The pivot is the view's center, computed while srcX is still 0.
			if(this.srcX == 0){
				this.srcX = getWidth() * 0.5f;
				this.srcY = getHeight() * 0.5f;		
			}
			if(!isInitRotate){
				isInitRotate = true;
				mCurrentDegrees = START_DEGRESS;	
				pointerMatrix.postRotate(START_DEGRESS, this.srcX, this.srcY);
			}
			// Turns the pointer only while mDegrees is at least mCurrentDegrees + START_DEGRESS.
			if(isAnimationStart && mDegrees >= mCurrentDegrees +  START_DEGRESS){
				mCurrentDegrees += unit;	
				pointerMatrix.postRotate(unit, this.srcX, this.srcY);
			}
			canvas.drawBitmap(pointerBmp, pointerMatrix, paint);
		}
		canvas.restore();

	}

	/**
	 * Sets the ring's sweep factor and a fixed start of 151, and installs the drawable, which
	 * replaces any earlier image.
	 */
	private void setDrawableProgress(int offset , int degree){
		drawable.setProgressFactor(degree);
		drawable.setStart(151);
		setImageDrawable(drawable);

	}
	/**
	 * Progress runs from 0 to 1 with an accelerate-decelerate curve, so the sweep the pointer
	 * follows is progress times the factor. The listener is added only if it was set before this
	 * runs.
	 */
	private Animator prepareStyle2Animation(CircularProgressDrawable drawable) {
		AnimatorSet set = new AnimatorSet();

		ObjectAnimator progressAnimator = ObjectAnimator.ofFloat(drawable, "progress", 0f, 1f);
		progressAnimator.setDuration(ANIMATION_DURATION);
		progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		if(animatorListener != null){
			progressAnimator.addListener(animatorListener);
		}
		set.playTogether(progressAnimator);
		return set;
	}
}

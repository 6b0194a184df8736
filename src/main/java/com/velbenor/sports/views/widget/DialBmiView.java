/*
 * Shows a CircularProgressDrawable ring as the image of this ImageView. setDegrees stores a new
 * value, passes it to the drawable with a start angle, and queues a message that, 500 ms later,
 * runs a 2 s animation. That animation sweeps the drawable's progress from 0 to 1 while blending
 * the ring colour between two colours.
 */
package com.velbenor.sports.views.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.velbenor.sports.R;
import com.velbenor.sports.util.DensityUtil;

/**
 * @ClassName: DialBmiView
 * @Description: 模拟表盘引入的体质指数视图
 * 自带一个从0进行的指针转动向目标角度的动画
 */
public class DialBmiView extends ImageView{
	
	private Context mContext;
	/**
	 * 动画时长
	 */
	private final int ANIMATION_DURATION = 2000;
	/**
	 * 开始角度
	 */
	private int START_DEGRESS = 90;
	/**
	 * Last value given to setDegrees; it starts at 0, so a first call with 0 changes nothing.
	 */
	private int progress;
	private CircularProgressDrawable drawable;
	
	public DialBmiView(Context context) {
		super(context);
		init(context);
	}

	public DialBmiView(Context context , AttributeSet attrs) {
		super(context , attrs);

		init(context);
	}
	
	private void init(Context context){
		mContext = context;
		// Ring stroke is 6dp, and its colour comes from the ring_color resource.
		drawable = new CircularProgressDrawable.Builder()
		.setRingWidth(DensityUtil.dpToPx(mContext, 6))
		.setRingColor(context.getResources().getColor(R.color.ring_color)).create();
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void setBackground(Drawable background) {
		super.setBackground(background);
	}

	/**
	 * 设置BMI指针
	 * @param  figurePoint
	 */
	public void setDegrees(int figurePoint){
		//如果新的值与原来的值相等则不重绘
		if(progress  != figurePoint){
			// Stores the value, updates the drawable, then queues message 0 for 500 ms later to
			// replay the sweep.
			progress = figurePoint;
			setDrawableProgress((int) (float) figurePoint);
			handler.sendMessageDelayed(handler.obtainMessage(0, 0, 0), 500); 
		}
	}
	
	/**
	 * Builds a new animator set on each call, so overlapping calls all animate the same drawable.
	 */
	final void startAnimation(){
		Animator animator = prepareStyle2Animation(drawable);
        animator.start();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	
	private void setDrawableProgress(int progerss){
		drawable.setProgressFactor(progerss);
        // The start angle works out to 90 - 180 = -90.
        drawable.setStart(START_DEGRESS - 180);
        setImageDrawable(drawable);
	}
	
	private Animator prepareStyle2Animation(CircularProgressDrawable drawable) {
        // ObjectAnimator finds setters by property name, so the drawable needs setProgress(float)
        // and setRingColor(int); both animators play together for 2 s.
        AnimatorSet colorAnimatorSet = new AnimatorSet();
        //progress from 0 to 1

        ObjectAnimator progressBarAnimator = ObjectAnimator.ofFloat(drawable, "progress", 0f, 1f);
        progressBarAnimator.setDuration(ANIMATION_DURATION);
        progressBarAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        
        ObjectAnimator colorAnimator =  
        		ObjectAnimator.ofInt(drawable, "ringColor", new int[]{Color.parseColor("#212d36"),Color.parseColor("#43d0fb")});
        // Without ArgbEvaluator the two colour ints would be interpolated as plain numbers, not
        // channel by channel.
        colorAnimator.setEvaluator(new ArgbEvaluator());
        colorAnimator.setDuration(ANIMATION_DURATION);
        colorAnimatorSet.playTogether(progressBarAnimator,colorAnimator);
        return colorAnimatorSet;
    }
	
	 /**
	  * The default constructor binds to the looper of the thread that builds the view; only
	  * message code 0 is acted on.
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
}

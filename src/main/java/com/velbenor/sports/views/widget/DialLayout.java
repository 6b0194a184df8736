/*
 * Builds a member report panel from an inflated layout, fills its texts and small dials from a
 * MemberFigure, and drives the main DialView and a body image. setFigure clamps the figure's
 * values, writes them into the views, and registers a listener on the dial so the score tip pops
 * in once the dial's ring animation ends. Tapping the body image or the dial toggles isShowBody
 * and runs one of two four-step sequences: show shrinks and moves the report container and
 * enlarges the image, and hide plays the reverse. A sequence starts only while neither animator
 * set is running, and each one hides or shows the tip when the container's scaleY animation ends.
 */
package com.velbenor.sports.views.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.MemberFigure;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.util.SportMath;

public class DialLayout extends LinearLayout implements
        View.OnClickListener {
	private RelativeLayout container;
	private AnimatorSet showAnimatorSet = new AnimatorSet();  //animator set that controls the animations
    private AnimatorSet hideAnimatorSet = new AnimatorSet();  //animator set that controls the animations
	private Context mContext;
	private ImageLoader mImageLoader;
	private ImageView iv;
	private DialView dv;
	private int mScreenWidth;
	TextView tv;
	/**
	 * Flipped at the start of a sequence, not at its end: true once the show sequence starts and
	 * false once the hide sequence starts.
	 */
	private boolean isShowBody;
	/**
	 * Milliseconds used by most animators here; the body image's scale in show and the container's
	 * scale in hide use a fixed 2000 ms instead.
	 */
	private int duration=800;
	/**
	 * Runs from both constructors: it reads the screen width once, inflates the report layout as
	 * this view's only child, loads the dial and pointer bitmaps before any angle is set, and
	 * makes this view the click handler for both the body image and the dial.
	 */
	private void init(Context mContext){
		this.mContext = mContext;
		mImageLoader = ImageLoader.getInstance();
		WindowManager wm = (WindowManager) mContext
       		.getSystemService(Context.WINDOW_SERVICE);
		// Cached once, so later show and hide offsets ignore rotation or resizing; a 1080 px width
		// gives 378 px for the container and 432 px for the image.
		mScreenWidth =  wm.getDefaultDisplay().getWidth();
		LinearLayout root = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_member_info_report, null);
		container = (RelativeLayout) root.findViewById(R.id.ly_member_info_port);
		tv = (TextView) root.findViewById(R.id.tv_member_info_score_tip);
		iv = (ImageView) root.findViewById(R.id.iv_member_info_body);
		dv = (DialView) root.findViewById(R.id.dv_member_info);
		dv.setDialBmp(R.drawable.img_yibiao);
		dv.setPointerBmp(R.drawable.img_zhizheng);
		iv.setOnClickListener(this);
		dv.setOnClickListener(this);
		addView(root);
	}
    public DialLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
    public DialLayout(Context context) {
		super(context);
		init(context);
	}

    private MemberFigure mFigure;
    /**
     * Null leaves the panel as it was; a non-null figure is redrawn on every call, and its figure
     * and ranking values may be changed in place.
     */
    public void setFigure(MemberFigure figure){
    	mFigure = figure;
    	initReportView();
    }
    /**
     * Looks up views by id through this layout, so it only works after init has added the inflated
     * root.
     */
    private void initReportView(){
		if (mFigure != null) {
			TextView member_info_score = (TextView) findViewById(R.id.tv_member_info_score);
			TextView member_info_score_tip = (TextView) findViewById(R.id.tv_member_info_score_tip);
			TextView member_info_zhifang_score = (TextView) findViewById(R.id.tv_member_info_zhifang_score);
			TextView member_info_bmi_score = (TextView) findViewById(R.id.tv_member_info_bmi_score);
			TextView member_info_tizhong_score = (TextView) findViewById(R.id.tv_member_info_tizhong_score);
			TextView member_info_tizhong_report = (TextView) findViewById(R.id.tv_member_info_tizhong_report);
			TextView member_info_zhifang_report = (TextView) findViewById(R.id.tv_member_info_zhifang_report);
			TextView member_info_bmi_report = (TextView) findViewById(R.id.tv_member_info_bmi_report);
			DialBmiView dv_weight =  (DialBmiView) findViewById(R.id.dv_weight);
			DialBmiView dv_bit =  (DialBmiView) findViewById(R.id.dv_bit);
			DialBmiView dv_bmi =  (DialBmiView) findViewById(R.id.dv_bmi);
			// Clamps the score to at least 1 and the ranking to at least 0, writing the new values
			// back into the caller's MemberFigure.
			if(mFigure.getFigure() < 1){
				mFigure.setFigure(1);
			}
			if(mFigure.getRanking() < 0){
				mFigure.setRanking(0);
			}
			// One decimal in the default locale, so 72.35 is shown as "72.3" or "72.4" followed by
			// the suffix.
			member_info_score.setText(String.format("%.1f",mFigure.getFigure()) + "分");
			member_info_zhifang_score.setText(mFigure.getFat() + "");
			member_info_bmi_score.setText(mFigure.getBmi() + "");
			// The ranking is truncated, so 85.9 shows as 85, and it sits inside an orange font
			// span that Html.fromHtml turns into styled text.
			member_info_score_tip.setText(Html.fromHtml("您的身材得分超过了全国<font color='#FF6600'>" + (int)mFigure.getRanking() + "%</font>的用户"));
			member_info_tizhong_score.setText(mFigure.getWeight() + "KG");
			// Maps a percentage to a full circle with truncation: a fat value of 25 gives 90
			// degrees, and values above 100 give more than 360.
			dv_bit.setDegrees((int)(360 * mFigure.getFat() / 100.0));
			dv_bmi.setDegrees((int)(360 * mFigure.getBmi() / 100.0));
			member_info_tizhong_report.setText(mFigure.getWeightReport());
			member_info_bmi_report.setText(mFigure.getBmiReport());
			member_info_zhifang_report.setText(mFigure.getFatReport());
			// Must come before dv.setDegrees, because DialView attaches its listener only when it
			// builds the animator, about 500 ms after that call.
			initAnimation();
			// The score is truncated, and DialView turns each unit into 2.4 degrees: 72.9 becomes
			// 72, a sweep of 172.8 degrees. If the value equals the dial's previous one, DialView
			// ignores it, so no animation runs and the tip does not pop.
			dv.setDegrees((int)mFigure.getFigure());
			// The asset name joins the sex value and the BMI class with an underscore.
			mImageLoader.displayImage("assets://body/" + mFigure.getSex() + "_" + SportMath.classifyBmi(mFigure.getBmi()) + ".png", iv);
			// Forces the body image to 60 x 75 dp; requestLayout then applies the changed params.
			iv.getLayoutParams().width = DensityUtil.dipToPx(getContext(), 60);
			iv.getLayoutParams().height = DensityUtil.dipToPx(getContext(), 75);
			this.requestLayout();
		}
	}
    private void initAnimation(){
    	dv.setAnimatorListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator arg0) {
			}
			
			@Override
			public void onAnimationRepeat(Animator arg0) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator arg0) {
				showTextAnimation();
			}
			
			@Override
			public void onAnimationCancel(Animator arg0) {
				
			}
		});
    }
	@Override
	public void onClick(View v) {
		// The body image and the dial share one toggle.
		switch (v.getId()) {
		case R.id.iv_member_info_body:
		case R.id.dv_member_info:
			showAnimation();
			break;

		default:
			break;
		}
	}
	/**
	 * Sets the dial directly without touching the figure; a value equal to the last one is
	 * ignored.
	 */
	public void setDegress(int degrees){
		dv.setDegrees(degrees);
	}
	private void showAnimation(){
		if(isShowBody){
			hideBodyAnimator();
		}else{
			showBodyAnimator();
		}
		
	}
	/**
	 * Pops the tip only when it is GONE and the body is not shown, so once the tip is visible,
	 * extra calls do nothing; the scale keyframes 0 → 1 → 0.8 → 1 give a small bounce over 800 ms.
	 */
	public void showTextAnimation(){
		if(tv == null) return;
		if(tv.getVisibility() == View.GONE && !isShowBody){
			tv.setVisibility(View.VISIBLE);
			//Init animation
	        AnimatorSet animSet = new AnimatorSet();
	        ObjectAnimator scaleX = ObjectAnimator.ofFloat(tv, "scaleX", new float[] {0.0f, 1.0f, 0.8f, 1.0f });
	        ObjectAnimator scaleY = ObjectAnimator.ofFloat(tv, "scaleY", new float[] {0.0f, 1.0f, 0.8f, 1.0f });
	        animSet.play(scaleX).with(scaleY);
	        animSet.setDuration(duration);
	        animSet.start();
		}
	}
	private void showBodyAnimator(){
		// The running checks drop taps that come during either sequence; the flag check stops two
		// shows in a row.
		if(!showAnimatorSet.isRunning() && !hideAnimatorSet.isRunning() && !isShowBody){
			isShowBody = true;
			// The container moves right by 35% of the screen width and up by 90 dp (the Y value is
			// negated below); the image moves right 40% and down 90 dp.
			float container_moveTo_X = mScreenWidth * 0.35f;
			float container_moveTo_Y = DensityUtil.dipToPx(mContext, 90);
			float iv_moveTo_X = mScreenWidth * 0.4f;  
			float iv_moveTo_Y = DensityUtil.dipToPx(mContext, 90); 
			
			float minScaleX = 0.3f;
			float maxScaleX = 1f;
			float minScaleY = 0.3f;
			float maxScaleY = 1f;    
			
			ObjectAnimator container_translateX = ObjectAnimator.ofFloat(container, "translationX", new float[] { 0.0f, container_moveTo_X});
			ObjectAnimator container_translateY = ObjectAnimator.ofFloat(container, "translationY", new float[] { 0.0f, - container_moveTo_Y });
			ObjectAnimator container_scaleX = ObjectAnimator.ofFloat(container, "scaleX", new float[] { maxScaleX , minScaleX });
			ObjectAnimator container_scaleY = ObjectAnimator.ofFloat(container, "scaleY", new float[] { maxScaleY, minScaleY });    
			
			
			
			ObjectAnimator iv_translateX = ObjectAnimator.ofFloat(iv, "translationX", new float[] {  0.0f, iv_moveTo_X});
			ObjectAnimator iv_translateY = ObjectAnimator.ofFloat(iv, "translationY", new float[] {  0.0f, iv_moveTo_Y});
			// Keyframes 1 → 3.2 → 3.0 → 3.2 over 2000 ms settle the image at 3.2x after a small
			// dip, the size hide starts from.
			ObjectAnimator iv_scaleX = ObjectAnimator.ofFloat(iv, "scaleX", new float[] { 1f, 3.2f, 3.0f, 3.2f});
			ObjectAnimator iv_scaleY = ObjectAnimator.ofFloat(iv, "scaleY", new float[] { 1f, 3.2f, 3.0f, 3.2f});    

			
	        // Hides the tip as soon as the container finishes shrinking, before anything moves.
	        container_scaleY.addListener(new Animator.AnimatorListener() {
				
				@Override
				public void onAnimationStart(Animator arg0) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animator arg0) {
					
				}
				
				@Override
				public void onAnimationEnd(Animator arg0) {
					tv.setVisibility(View.GONE);
				}
				
				@Override
				public void onAnimationCancel(Animator arg0) {
					
				}
			});
			container_translateX.setDuration(duration);
			container_translateY.setDuration(duration);
			container_scaleX.setDuration(duration);
			container_scaleY.setDuration(duration);
			iv_translateX.setDuration(duration);
			iv_translateY.setDuration(duration);
			iv_scaleX.setDuration(2000);
			iv_scaleY.setDuration(2000); 
	        
	        //set the animation chronology
	        

	                    showAnimatorSet.play(container_scaleX).with(container_scaleY);
	                    // Each step waits for the one before: the container scales, then moves,
	                    // then the image moves, then the image scales, 800 + 800 + 800 + 2000 =
	                    // 4400 ms in all.
	                    showAnimatorSet.play(container_translateX).with(container_translateY).after(container_scaleX);
	                    showAnimatorSet.play(iv_translateX).with(iv_translateY).after(container_translateX);
	                    showAnimatorSet.play(iv_scaleX).with(iv_scaleY).after(iv_translateX);
	                    //start the animation
	                    showAnimatorSet.start();
		}
	}
	private void hideBodyAnimator(){
		if(!showAnimatorSet.isRunning() && !hideAnimatorSet.isRunning() &&  isShowBody){
			isShowBody = false;
			float container_moveTo_X = mScreenWidth * 0.35f;
			float container_moveTo_Y = DensityUtil.dipToPx(mContext, 90);
			float iv_moveTo_X = mScreenWidth * 0.4f;  
			float iv_moveTo_Y = DensityUtil.dipToPx(mContext, 90); 
			
			float minScaleX = 0.3f;
			float maxScaleX = 1f;
			float minScaleY = 0.3f;
			float maxScaleY = 1f;    
			// Keyframes start from the show sequence's fixed end values rather than the views'
			// current ones. Order is the reverse of show: the image shrinks, the image moves back,
			// the container moves back, then the container grows over 2000 ms.
			ObjectAnimator translateX = ObjectAnimator.ofFloat(iv, "translationX", new float[] { iv_moveTo_X, 0.0f });
			ObjectAnimator translateY = ObjectAnimator.ofFloat(iv, "translationY", new float[] { iv_moveTo_Y, 0.0f });
			ObjectAnimator scaleX = ObjectAnimator.ofFloat(iv, "scaleX", new float[] { 3.2f, 1.0f });
			ObjectAnimator scaleY = ObjectAnimator.ofFloat(iv, "scaleY", new float[] { 3.2f, 1.0f });    
			
			
			
			ObjectAnimator container_translateX = ObjectAnimator.ofFloat(container, "translationX", new float[] {container_moveTo_X, 0.0f  });
			ObjectAnimator container_translateY = ObjectAnimator.ofFloat(container, "translationY", new float[] {- container_moveTo_Y, 0.0f  });
			ObjectAnimator container_scaleX = ObjectAnimator.ofFloat(container, "scaleX", new float[] { minScaleX , maxScaleX });
			ObjectAnimator container_scaleY = ObjectAnimator.ofFloat(container, "scaleY", new float[] { minScaleY , maxScaleY });   
			// Fires at the end of the whole hide sequence; isShowBody is already false, so the tip
			// pops in if it is GONE.
			container_scaleY.addListener(new Animator.AnimatorListener() {
				
				@Override
				public void onAnimationStart(Animator animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animator animation) {
				}
				
				@Override
				public void onAnimationEnd(Animator animation) {
					showTextAnimation();
				}
				
				@Override
				public void onAnimationCancel(Animator animation) {
				}
			});
			
			translateX.setDuration(duration);
			translateY.setDuration(duration);
			scaleX.setDuration(duration);
			scaleY.setDuration(duration);
			
			container_translateX.setDuration(duration);
			container_translateY.setDuration(duration);
			container_scaleX.setDuration(2000);
			container_scaleY.setDuration(2000); 
			hideAnimatorSet.play(scaleX).with(scaleY);
			hideAnimatorSet.play(translateX).with(translateY).after(scaleX);
			hideAnimatorSet.play(container_translateX).with(container_translateY).after(translateX);
			hideAnimatorSet.play(container_scaleX).with(container_scaleY).after(container_translateX);
			hideAnimatorSet.start();
		}
	}
}

/*
 * ImageView that shows a score as a white ring drawn by a CircularProgressDrawable. setDegrees
 * stores the new value, applies it to the drawable with a start of -90 and installs the drawable
 * as the image. It then queues a message, and half a second later the handler plays a one-second
 * animation that drives the drawable's progress from 0 to 1. The progress field is the only gate:
 * repeating the current value does nothing.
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
import com.velbenor.sports.util.DisplayUtils;

/**
 * 以白色圆环动画显示成绩
 */

public class ScoreWhiteView extends ImageView {
    private CircularProgressDrawable drawable;
    /**
     * Starts at 0, so an initial setDegrees(0) neither updates the drawable nor schedules the
     * animation.
     */
    private int progress;
    private Context mContext;

    private final int ANIMATION_DURATION = 1000;

    public ScoreWhiteView(Context context) {
        super(context);
        init(context);
    }

    public ScoreWhiteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        CircularProgressDrawable.Builder mBuilder = new CircularProgressDrawable.Builder();
        drawable = mBuilder.setRingWidth(DisplayUtils.dpToPx(mContext, 2)).
                setRingColor(context.getResources().getColor(R.color.white)).create();
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }

    public void setDegrees(int degrees) {
        if (progress != degrees) {
            progress = degrees;
            setDrawableProgress((int) (float) degrees);

            // Each changed value queues its own message, so several quick changes each start an
            // animation.
            handler.sendMessageDelayed(handler.obtainMessage(0, 0, 0), 500);
        }
    }

    final void startAnimation() { // 成绩圆环动画，进度从0到目标值
        Animator animator = prepareStyle2Animation(drawable);
        animator.start();
    }

    /**
     * onDraw执行之前回调
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void setDrawableProgress(int degrees) {
        drawable.setProgressFactor(degrees);
        drawable.setStart(-90);

        setImageDrawable(drawable);
    }

    private Animator prepareStyle2Animation(CircularProgressDrawable drawable) {
        AnimatorSet animatorSet = new AnimatorSet();
        // ObjectAnimator reaches the drawable through setters found by property name, so the
        // drawable must keep public setters for progress taking a float and ringColor taking an
        // int.
        ObjectAnimator progressAnimator = ObjectAnimator.ofFloat(drawable, "progress", 0f, 1f);
        progressAnimator.setDuration(ANIMATION_DURATION);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        ObjectAnimator colorAnimator = ObjectAnimator.ofInt(drawable, "ringColor",
                new int[]{Color.parseColor("#FFFFFF"),
                        Color.parseColor("#FFFFFF")
                });
        // ArgbEvaluator interpolates each color channel separately, whereas the default int
        // evaluator would blend the packed values.
        colorAnimator.setEvaluator(new ArgbEvaluator());
        colorAnimator.setDuration(ANIMATION_DURATION);
        animatorSet.playTogether(progressAnimator, colorAnimator);
        return animatorSet;
    }

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the view; only message 0 is acted on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                startAnimation();
            }
        }
    };

}

/*
 * Draws a five-step countdown: a number in the center with an arc around it, recolored for each
 * number. A ValueAnimator covering 0 to 1800 degrees over 5000 ms passes each value to
 * setProgress. setProgress derives both the number and the arc sweep, then invalidates so onDraw
 * paints them. Sizes, baseline and the arc box are computed on the first draw that has a width.
 * startCountdown is the entry point and restarts any run in progress.
 */
package com.velbenor.sports.views.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.velbenor.sports.R;

public class RunCountdownView extends View {
    private Paint mCirclePaint;
    private Paint mTextPaint;
    private float mShowDegree;
    /**
     * 270 degrees is twelve o'clock on an Android canvas, so the arc starts at the top and sweeps
     * clockwise.
     */
    private float mStartDegree = 270;
    private ValueAnimator mProgressBarAnimator;
    private int mCountdown;
    private Rect mTargetRect;
    private int mBaseline;
    private RectF rectBg;
    /**
     * Initial sizes only. onDraw replaces both from the measured width, e.g. a width of 200 gives
     * a circle of 180 and text of 130.
     */
    private int circelSize = 200;
    private int textSize = circelSize - 50;
    private Context mContext;

    public RunCountdownView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public RunCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public RunCountdownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStrokeWidth(8);
        mCirclePaint.setColor(mContext.getResources().getColor(R.color.countdown_5));
        mCirclePaint.setStyle(Paint.Style.STROKE);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(mContext.getResources().getColor(R.color.color_text_white));
        mTextPaint.setTextSize(textSize);
        mTextPaint.setStrokeWidth(10);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // right == 0 means the view had no width yet, so measuring is retried on the next draw
        // instead of caching an empty box.
        if (mTargetRect == null || mTargetRect.right == 0) {
            int width = getWidth();
            int height = getHeight();
            circelSize = width - 20;
            textSize = width - 70;
            mTextPaint.setTextSize(textSize);
            mTargetRect = new Rect(0, 0, width, height);

            Paint.FontMetricsInt regionMetrics = mTextPaint.getFontMetricsInt();
            // Centers the text vertically: height 200 with font top -110 and bottom 30 gives (200
            // - 30 + 110) / 2 = 140.
            mBaseline = (mTargetRect.bottom + mTargetRect.top - regionMetrics.bottom - regionMetrics.top) / 2;
            // A square of side circelSize centered in the view. For 200 by 200 it runs from 10,10
            // to 190,190, leaving room for the 8 px stroke.
            rectBg = new RectF((width - circelSize) / 2, (height - circelSize) / 2, width / 2 + circelSize / 2,
                    height / 2 + circelSize / 2);
        }

        canvas.drawText(mCountdown + "", mTargetRect.centerX(), mBaseline, mTextPaint);

        // Values outside 1 to 5 keep whatever color was set last.
        switch (mCountdown) {
            case 1:
                mCirclePaint.setColor(mContext.getResources().getColor(R.color.countdown_1));
                break;
            case 2:
                mCirclePaint.setColor(mContext.getResources().getColor(R.color.countdown_2));
                break;
            case 3:
                mCirclePaint.setColor(mContext.getResources().getColor(R.color.countdown_3));
                break;
            case 4:
                mCirclePaint.setColor(mContext.getResources().getColor(R.color.countdown_4));
                break;
            case 5:
                mCirclePaint.setColor(mContext.getResources().getColor(R.color.countdown_5));
                break;
        }
        canvas.drawArc(rectBg, mStartDegree, mShowDegree, false, mCirclePaint);
    }

    public void startCountdown(Animator.AnimatorListener listener) {
        // Cancelling first stops the old animator from driving setProgress alongside the new one.
        if (mProgressBarAnimator != null) {
            mProgressBarAnimator.cancel();
        }
        animate(listener);
    }

    // each full 360 degrees is one second of the countdown
    final void setProgress(float degree) {
        // Example: degree 900 gives a sweep of 360 - 180 = 180 and a countdown of 900/360 + 1 = 3,
        // truncated from 3.5. Degree 0 gives a full 360 sweep and 1.
        mShowDegree = 360 - degree % 360;
        mCountdown = (int) ((degree / 360) + 1);
        invalidate();
    }

    private void animate(Animator.AnimatorListener listener) {
        mProgressBarAnimator = ValueAnimator.ofFloat(5 * 360, 0);
        mProgressBarAnimator.setDuration(5000);
        if (listener != null) {
            mProgressBarAnimator.addListener(listener);
        }
        mProgressBarAnimator.reverse();
        mProgressBarAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((Float) animation.getAnimatedValue());
            }
        });
        mProgressBarAnimator.start();
    }
}

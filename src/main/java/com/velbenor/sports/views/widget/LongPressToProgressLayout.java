/*
 * Hold-to-confirm container. Pressing starts a 1.5-second animator from 0 to 1 whose value is
 * stored in progress and drawn as a clockwise ring from the top. Reaching the end calls onFinish;
 * lifting or cancelling the touch before then stops the animator, clears the ring and calls
 * onCancle. The finished flag links the touch handler to the animator's end callback, so a release
 * after completion is not reported as a cancel.
 */
package com.velbenor.sports.views.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.velbenor.sports.util.DensityUtil;

/**
 * 长按按钮：按住时外圈进度增长，满一圈才算完成，中途松手为取消
 */
public class LongPressToProgressLayout extends FrameLayout {
    private static final long DURATION = 1500L;

    public interface LongPressLayoutCallBack {
        void onCancle();

        void onFinish();
    }

    private LongPressLayoutCallBack mCallBack;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private ValueAnimator animator;
    private float progress;
    private boolean finished;

    public LongPressToProgressLayout(Context context) {
        this(context, null);
    }

    public LongPressToProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; without this the ring would never be painted.
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtil.dipToPx(context, 3));
        paint.setColor(Color.WHITE);
    }

    public void setmCallBack(LongPressLayoutCallBack callBack) {
        this.mCallBack = callBack;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                start();
                // Consuming every event keeps the rest of the gesture, including UP and CANCEL,
                // coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Once onFinish has run, finished is true and the release is ignored until the
                // next DOWN clears the flag.
                if (!finished) {
                    reset();
                    if (mCallBack != null) {
                        mCallBack.onCancle();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void start() {
        finished = false;
        // Cancels any animator left from an earlier press. Its listener then marks itself
        // cancelled, so it never calls onFinish.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Cancelling a ValueAnimator also triggers onAnimationEnd, so this per-animator
                // flag is what separates a natural end from a cancel.
                if (!cancelled) {
                    finished = true;
                    progress = 0;
                    invalidate();
                    if (mCallBack != null) {
                        mCallBack.onFinish();
                    }
                }
            }
        });
        animator.start();
    }

    private void reset() {
        if (animator != null) {
            animator.cancel();
        }
        progress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress > 0) {
            float inset = paint.getStrokeWidth() / 2;
            // The stroke is centred on the arc, so insetting by half its width keeps it inside the
            // view. Example: a 9px stroke in a 100x80 view gives inset 4.5, size 71, left 14.5 and
            // top 4.5.
            float size = Math.min(getWidth(), getHeight()) - inset * 2;
            float left = (getWidth() - size) / 2;
            float top = (getHeight() - size) / 2;
            arc.set(left, top, left + size, top + size);
            // -90 starts the arc at twelve o'clock; a progress of 0.25 sweeps 90 degrees, a
            // quarter ring.
            canvas.drawArc(arc, -90, 360 * progress, false, paint);
        }
    }
}

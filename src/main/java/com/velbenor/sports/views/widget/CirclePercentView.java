/*
 * A ring gauge that draws a faint full track, then a colored arc whose length is the stored
 * percent as a share of 11. setPercent clamps the value and redraws, and onDraw sizes the stroke
 * from the shorter side of the view.
 */
package com.velbenor.sports.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 首页的利率圆环：满环为最高利率 11%
 */
public class CirclePercentView extends View {
    private static final float MAX_PERCENT = 11f;
    /**
     * Starting at 135° and sweeping 270° leaves a 90° gap centered at the bottom, since angles run
     * clockwise from three o'clock.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private float percent;

    public CirclePercentView(Context context) {
        this(context, null);
    }

    public CirclePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** 圆环的边长：屏幕宽度的六成 */
    public int getmWidth() {
        // Example: a screen 1080 pixels wide gives 648.
        return (int) (getResources().getDisplayMetrics().widthPixels * 0.6f);
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        // Values outside 0..11 are clamped, so the arc never runs past the track.
        this.percent = Math.max(0f, Math.min(MAX_PERCENT, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 20f;
        paint.setStrokeWidth(stroke);
        // Inset by a full stroke width so the stroke and its round caps stay inside the view.
        arc.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.parseColor("#33ffffff"));
        canvas.drawArc(arc, START_ANGLE, SWEEP_ANGLE, false, paint);
        paint.setColor(Color.parseColor("#f25230"));
        // Example: a percent of 5.5 sweeps 135°, half the track.
        canvas.drawArc(arc, START_ANGLE, SWEEP_ANGLE * percent / MAX_PERCENT, false, paint);
    }
}

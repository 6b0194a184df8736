/*
 * A drawable that strokes one round-capped arc inside its bounds, starting at the start angle and
 * spanning progress times progressFactor degrees. Every setter calls invalidateSelf(), so an
 * ObjectAnimator on "progress" or "ringColor" redraws the host on each frame. Code outside this
 * package creates instances through Builder, because the constructor is package-private.
 */
package com.velbenor.sports.views.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 圆环进度：从起始角度画出 progress * progressFactor 度的圆弧。
 * progress、ringColor 可用属性动画改变。
 */
public class CircularProgressDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    /**
     * Stroke width in pixels, fixed at construction.
     */
    private final int ringWidth;
    private int ringColor;
    private float progress;
    /** 进度为1时圆弧的角度 */
    private int progressFactor = 360;
    /** 起始角度 */
    private int start;

    CircularProgressDrawable(int ringWidth, int ringColor) {
        this.ringWidth = ringWidth;
        this.ringColor = ringColor;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float half = ringWidth / 2f;
        // Insetting by half the stroke keeps the whole ring width within the bounds.
        arcBounds.set(bounds.left + half, bounds.top + half, bounds.right - half, bounds.bottom - half);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(ringColor);
        // Example: progress 0.5 with factor 360 draws 180°. Progress is not clamped, so values
        // over 1 sweep further.
        canvas.drawArc(arcBounds, start, progress * progressFactor, false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because only the ring is painted and the rest of the bounds
        // stays transparent.
        return PixelFormat.TRANSLUCENT;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidateSelf();
    }

    public int getRingColor() {
        return ringColor;
    }

    public void setRingColor(int ringColor) {
        this.ringColor = ringColor;
        invalidateSelf();
    }

    public int getProgressFactor() {
        return progressFactor;
    }

    public void setProgressFactor(int progressFactor) {
        this.progressFactor = progressFactor;
        invalidateSelf();
    }

    public void setStart(int start) {
        this.start = start;
        invalidateSelf();
    }

    public static class Builder {
        private int ringWidth;
        private int ringColor;

        public Builder setRingWidth(int ringWidth) {
            this.ringWidth = ringWidth;
            return this;
        }

        public Builder setRingColor(int ringColor) {
            this.ringColor = ringColor;
            return this;
        }

        /**
         * Fields that were never set stay 0, giving a zero-width ring in a transparent color.
         */
        public CircularProgressDrawable create() {
            return new CircularProgressDrawable(ringWidth, ringColor);
        }
    }
}

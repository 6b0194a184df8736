/*
 * Draws two sine bands, shifted a quarter period apart, each filling the view from a midline wave
 * down to the bottom edge. Each draw advances the shared phase and, while the view is visible,
 * schedules the next redraw, which keeps the animation running.
 */
package com.velbenor.sports.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 室内跑时的水波动画
 */
public class WaveView extends View {
    private static final long FRAME_MILLIS = 30L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float phase;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#66ffffff"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        // For a 160px-tall view the amplitude is 20 and the midline 80, so each wave moves between
        // y 60 and 100.
        float amplitude = height / 8f;
        float base = height / 2f;
        for (int layer = 0; layer < 2; layer++) {
            path.reset();
            path.moveTo(0, height);
            float offset = phase + layer * (float) Math.PI / 2;
            for (int x = 0; x <= width; x += 4) {
                float y = base + amplitude * (float) Math.sin(2 * Math.PI * x / width + offset);
                path.lineTo(x, y);
            }
            path.lineTo(width, height);
            path.close();
            canvas.drawPath(path, paint);
        }
        if (getVisibility() == VISIBLE) {
            // Each frame adds 0.15 rad, so a full 2π cycle takes about 42 frames, at least 1.26 s
            // at the 30 ms delay.
            phase += 0.15f;
            postInvalidateDelayed(FRAME_MILLIS);
        }
    }
}

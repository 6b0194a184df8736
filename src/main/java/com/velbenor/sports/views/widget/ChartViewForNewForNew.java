/*
 * A line chart that plots ChartData values inside a padded area, writes the range labels on the
 * left and a caption under each point. Setters only store values; the chart is redrawn by
 * startChart() or any later invalidation. onDraw recomputes the whole layout from the current
 * size, paddings and text sizes. Points are spaced evenly across the width in list order.
 */
package com.velbenor.sports.views.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图：点的值为从顶部算起的高度比例(0为顶，1为底)，左侧标出最大、最小值，底部为各点的说明
 */
public class ChartViewForNewForNew extends View {

    /**
     * One point; bottomText is written under it and may be null.
     */
    public static class ChartData {
        final float value;
        final String text;
        final String bottomText;

        public ChartData(float value, String text, String bottomText) {
            this.value = value;
            this.text = text;
            this.bottomText = bottomText;
        }
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Never null, because setData replaces null with an empty list, so onDraw can call size()
     * directly.
     */
    private List<ChartData> data = new ArrayList<ChartData>();
    private String maxWord = "";
    private String minWord = "";
    /**
     * Point diameter in pixels. It also pads the plot area on every side, so points at the edges
     * are not cut off.
     */
    private int pointSize = 8;
    private int bottomTextSize = 24;
    private int leftTextSize = 24;
    private int backColor = Color.TRANSPARENT;
    private boolean shapeShow;
    private Bitmap pointBitmap;
    private int padLeft, padTop, padRight, padBottom;

    public ChartViewForNewForNew(Context context) {
        this(context, null);
    }

    public ChartViewForNewForNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3);
        linePaint.setColor(Color.RED);
        textPaint.setColor(Color.GRAY);
    }

    public void setData(List<ChartData> data) {
        this.data = data != null ? data : new ArrayList<ChartData>();
    }

    public void setYMaxAndMinWord(String max, String min) {
        maxWord = max;
        minWord = min;
    }

    public void setPointSize(int size) {
        pointSize = size;
    }

    public void setChartLineSize(int size) {
        linePaint.setStrokeWidth(size);
    }

    public void setBottomTextSize(int size) {
        bottomTextSize = size;
    }

    public void setLeftTextSize(int size) {
        leftTextSize = size;
    }

    public void setShapeShow(boolean show) {
        shapeShow = show;
    }

    public void setChartLineColor(int color) {
        linePaint.setColor(color);
    }

    public void setPointColor(int color) {
        pointPaint.setColor(color);
    }

    public void setBackColor(int color) {
        backColor = color;
    }

    /** 图表区的边距(dp) */
    public void setChartPadding(int left, int top, int right, int bottom) {
        // Stored in pixels; for example, left 10 at density 3 becomes 30.
        float density = getResources().getDisplayMetrics().density;
        padLeft = (int) (left * density);
        padTop = (int) (top * density);
        padRight = (int) (right * density);
        padBottom = (int) (bottom * density);
    }

    public void setPointBitmap(Bitmap bitmap) {
        pointBitmap = bitmap;
    }

    /** 按数据重画 */
    public void startChart() {
        // Needed after the setters, which do not invalidate on their own.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(backColor);
        textPaint.setTextSize(leftTextSize);
        // The left column is as wide as the longer range label, so the plot starts to the right of
        // both.
        float leftWidth = Math.max(textPaint.measureText(maxWord), textPaint.measureText(minWord)) + padLeft;
        float left = leftWidth + pointSize;
        float right = getWidth() - padRight - pointSize;
        // Leaves room above the plot for the max label, whose baseline sits half a text size below
        // the top line so it looks centered on it.
        float top = padTop + leftTextSize / 2f + pointSize;
        // Reserves 1.5 caption heights for the bottom captions, plus the point margin.
        float bottom = getHeight() - padBottom - bottomTextSize * 1.5f - pointSize;
        canvas.drawText(maxWord, padLeft, top + leftTextSize / 2f, textPaint);
        canvas.drawText(minWord, padLeft, bottom + leftTextSize / 2f, textPaint);
        int count = data.size();
        // The range labels are drawn even with no data. The line is skipped when there are no
        // points or the paddings leave no room.
        if (count == 0 || right <= left || bottom <= top) {
            return;
        }
        // Example: left 60, right 660 and 4 points give a step of 200 and x positions 60, 260, 460
        // and 660. A single point is centered.
        float step = count > 1 ? (right - left) / (count - 1) : 0;
        float[] xs = new float[count];
        float[] ys = new float[count];
        path.reset();
        for (int i = 0; i < count; i++) {
            xs[i] = count > 1 ? left + step * i : (left + right) / 2;
            // Values are clamped to 0..1, so out-of-range data sits on an edge. With top 40 and
            // bottom 240, a value of 0.25 maps to y 90.
            ys[i] = top + Math.max(0f, Math.min(1f, data.get(i).value)) * (bottom - top);
            if (i == 0) {
                path.moveTo(xs[i], ys[i]);
            } else {
                path.lineTo(xs[i], ys[i]);
            }
        }
        if (shapeShow) {
            // Copies the line and closes it along the bottom edge, then fills the area under the
            // curve with the line color at alpha 60 of 255.
            Path shape = new Path(path);
            shape.lineTo(xs[count - 1], bottom);
            shape.lineTo(xs[0], bottom);
            shape.close();
            shapePaint.setColor(linePaint.getColor());
            shapePaint.setAlpha(60);
            canvas.drawPath(shape, shapePaint);
        }
        // Drawn after the fill so the line stays on top.
        canvas.drawPath(path, linePaint);
        textPaint.setTextSize(bottomTextSize);
        for (int i = 0; i < count; i++) {
            // A point bitmap, when set, is centered on the point and replaces the circle.
            // pointPaint stays black until setPointColor is called.
            if (pointBitmap != null) {
                canvas.drawBitmap(pointBitmap, xs[i] - pointBitmap.getWidth() / 2f,
                        ys[i] - pointBitmap.getHeight() / 2f, null);
            } else {
                canvas.drawCircle(xs[i], ys[i], pointSize / 2f, pointPaint);
            }
            String text = data.get(i).bottomText;
            if (text != null) {
                float width = textPaint.measureText(text);
                // Each caption is centered under its point, with its baseline half a caption size
                // above the bottom padding.
                canvas.drawText(text, xs[i] - width / 2, getHeight() - padBottom - bottomTextSize / 2f, textPaint);
            }
        }
    }
}

/*
 * Draws a circular score badge over the normal text: a translucent dark disc, a fill image picked
 * by score band and stretched into the view inset by 1 dp, a 1 dp white ring, and the score with a
 * percent sign centered. setScore stores the value and invalidates, so the next onDraw picks the
 * matching image.
 */
package com.velbenor.sports.views.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.util.DisplayUtils;

/**
 * 成绩TextView
 */

public class ScoreTextView extends TextView {
    private int mScore;
    /**
     * One dp in device pixels; used for the image inset, the ring width and the ring radius.
     */
    private int dip_1;
    public ScoreTextView(Context context) {
        super(context);
        init();
    }

    public ScoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScoreTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        dip_1 = DisplayUtils.dpToPx(getContext(), 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setAntiAlias(true); // 去掉锯齿
        paint.setARGB(50, 0, 0, 0); // 设置背景颜色

        // The radius uses width alone, so on a non-square view the disc is sized by the width.
        canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, getMeasuredWidth() / 2, paint);


        paint.setARGB(255, 0, 0, 0);

        Rect rect = new Rect(dip_1, dip_1, getMeasuredWidth() - dip_1, getMeasuredHeight() - dip_1);

        Bitmap bitmap;
        // Bands are closed at the top: 20 uses the 20 image, 55 the 60 image and 81 the 100 image;
        // negative scores also fall to the last branch.
        if (mScore >= 0 && mScore <= 20) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_card_score_water_20);
        } else if (mScore > 20 && mScore <= 40) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_card_score_water_40);
        } else if (mScore > 40 && mScore <= 60) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_card_score_water_60);
        } else if (mScore > 60 && mScore <= 80) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_card_score_water_80);
        } else {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_card_score_water_100);
        }

        Rect rect1 = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        canvas.drawBitmap(bitmap, rect1, rect, paint);

        // 画圆环
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dip_1);
        paint.setColor(Color.WHITE);

        canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, getMeasuredWidth() / 2 - dip_1, paint);

        // 画成绩
        Paint scorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scorePaint.setStrokeWidth(1.0f);

        // The size is in pixels, so it does not follow screen density.
        scorePaint.setTextSize(48);
        scorePaint.setColor(Color.WHITE);
        scorePaint.setTextAlign(Paint.Align.CENTER);

        Paint.FontMetrics fm = scorePaint.getFontMetrics();
        float fontHeight = fm.bottom - fm.top;
        // Centers the font box vertically: with height 100, top -44 and bottom 12, the box is 56
        // high and the baseline is 100 - 22 - 12 = 66, leaving 22 above and below.
        float textBaseY = getMeasuredHeight() - (getMeasuredHeight() - fontHeight) / 2 - fm.bottom;

        canvas.drawText(mScore + "%", getMeasuredWidth() / 2, textBaseY, scorePaint);
    }

    public void setScore(int score) {
        mScore = score;

        invalidate();
    }
}

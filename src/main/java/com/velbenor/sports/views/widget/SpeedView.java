/*
 * Animated gauge that draws a background dial and reveals a foreground dial over a 270-degree
 * sweep in proportion to precent. setTargetPrecent starts a one-second animation from 0 to the
 * target, and each step stores precent and redraws. onDraw decodes both images and copies the
 * foreground into an offscreen bitmap. It then erases the unreached part with a CLEAR pie slice
 * and paints the result over the background.
 */
package com.velbenor.sports.views.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.velbenor.sports.R;
import com.velbenor.sports.util.BitmapUtils;
import com.velbenor.sports.util.DensityUtil;

public class SpeedView extends View {
    /**
     * Value the animation ends at; 0 to 100 spans the full dial in the angle math of onDraw.
     */
    private int targetPrecent;
    private RectF rectF2;
    private BitmapFactory.Options options;
    private boolean isInit = true;
    private RectF rectF;
    private Canvas tempCanvas;

    public SpeedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        rectF = new RectF();
        rectF2 = new RectF();
    }

    public SpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rectF = new RectF();
        rectF2 = new RectF();
    }

    public SpeedView(Context context) {
        super(context);
        rectF = new RectF();
        rectF2 = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Uses the spec sizes as given, with no wrap_content fallback.
        setMeasuredDimension(widthSize, heightSize);
        if (isInit) {
            options = new BitmapFactory.Options();
            /**
             * 将擦除区域向外扩大1dp，使前景边缘被完全覆盖
             */
            int error = DensityUtil.dip2px(getContext(), 1);
            rectF.left = -error;
            rectF.top = -error;
            rectF.right = getMeasuredWidthAndState() + error;
            rectF.bottom = getMeasuredHeightAndState() + error;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap start = BitmapFactory.decodeResource(getResources(), R.drawable.img_peisupan_h,
                options);
        // The offscreen bitmap is square, using the foreground's width for both sides.
        Bitmap bmp = Bitmap.createBitmap(start.getWidth(), start.getWidth(),
                Bitmap.Config.ARGB_4444);
        Bitmap bg = BitmapFactory.decodeResource(getResources(), R.drawable.img_peisupan, options);
        tempCanvas = new Canvas(bmp);
        Paint bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        // The background goes straight onto the view canvas first, so the cleared part of the
        // overlay lets it show through.
        canvas.drawBitmap(bg, 0, 0, bgPaint);
        BitmapUtils.recycle(bg);
        Paint paint = new Paint();
        // CLEAR turns every pixel under the arc transparent, whatever the paint colour.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setAntiAlias(true);
        paint.setARGB(0, 0, 0, 0);
        tempCanvas.drawBitmap(start, 0, 0, bgPaint);
        BitmapUtils.recycle(start);
        // The dial spans 135 to 405 degrees, measured clockwise from 3 o'clock. At precent 50 the
        // start is 135+135=270 and the sweep is 405-270=135, so 270..405 is cleared; at 0 the
        // whole dial is cleared, and at 100 the sweep is 0.
        int startAngle = (int) (270 * (precent / 100f));
        startAngle += 135;
        // useCenter true makes this a pie wedge, so the whole sector is erased and not just its
        // rim.
        tempCanvas.drawArc(rectF, startAngle, 270 - startAngle + 135, true, paint);
        canvas.drawBitmap(bmp, 0, 0, bgPaint);
        BitmapUtils.recycle(bmp);
    }

    int precent = 0;

    public void setTargetPrecent(int value) {
        targetPrecent = value;
        play();
    }

    public void play() {
        // Each call builds a new animator from 0, so the gauge refills from empty rather than from
        // its current value.
        ValueAnimator animator = ValueAnimator.ofInt(0, targetPrecent);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                precent = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.setDuration(1000);
        animator.start();
    }

    /**
     * Drops the offscreen canvas reference and asks the runtime for a collection.
     */
    public void destory() {
        tempCanvas = null;
        System.gc();
    }
}

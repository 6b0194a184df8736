/*
 * An avatar cropper. The image at the static path is shown in a full-size ImageView driven by one
 * Matrix. One finger pans, two fingers pinch-zoom, and a dark mask with a white square marks the
 * centered crop frame. clip() renders the ImageView and cuts out that square; clearPhoto()
 * recycles the bitmap and forgets the path.
 */
package com.velbenor.sports.views.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velbenor.sports.util.BitmapUtils;

/**
 * 裁剪头像：拖动、缩放图片，裁出中间的正方形
 */
public class ClipImageLayout extends RelativeLayout {
    /** 要裁剪的图片路径，打开裁剪页前设置 */
    private static String headUri;
    /** 正方形裁剪框到左右两边的距离(dp) */
    private static int horizontalPadding = 20;

    private final ImageView imageView;
    private final Matrix matrix = new Matrix();
    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    /**
     * Makes the initial fit run only once, so later layout passes keep the user's pan and zoom.
     */
    private boolean initialized;
    private float lastX, lastY;

    public static void setHeadUri(String path) {
        headUri = path;
    }

    public static void setHorizontalPadding(int padding) {
        horizontalPadding = padding;
    }

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (headUri != null) {
            // The path must be set before construction; a later setHeadUri does not reload an
            // existing instance.
            bitmap = BitmapUtils.decodeFile(headUri);
            imageView.setImageBitmap(bitmap);
        }
        maskPaint.setColor(Color.parseColor("#aa000000"));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                imageView.setImageMatrix(matrix);
                return true;
            }
        });
    }

    private int padding() {
        // The static padding is in dp and shared by all instances; at density 3 the default of 20
        // becomes 60 pixels.
        return (int) (horizontalPadding * getResources().getDisplayMetrics().density);
    }

    private int frameSize() {
        return getWidth() - 2 * padding();
    }

    private int frameTop() {
        return (getHeight() - frameSize()) / 2;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!initialized && bitmap != null && getWidth() > 0) {
            // 图片缩放到盖住裁剪框，并居中
            initialized = true;
            // Takes the larger scale so the image covers the frame in both directions. Example: a
            // 1080-wide view has a 960 frame, and a 2000x1500 image scales by 0.64 to 1280x960. It
            // is then shifted 100 left and centered vertically.
            float scale = Math.max((float) frameSize() / bitmap.getWidth(), (float) frameSize() / bitmap.getHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2,
                    (getHeight() - bitmap.getHeight() * scale) / 2);
            imageView.setImageMatrix(matrix);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only with one finger and no pinch in progress, so the two gestures do not
                // stack.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    imageView.setImageMatrix(matrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, the other one becomes the reference point; otherwise the
                // next move would jump by the distance between fingers.
                lastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                lastY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The mask and border are drawn after the children so they cover the image.
        super.dispatchDraw(canvas);
        int left = padding();
        int top = frameTop();
        int size = frameSize();
        // Four rectangles darken the areas above, below, left and right of the frame and leave the
        // frame itself clear.
        canvas.drawRect(0, 0, getWidth(), top, maskPaint);
        canvas.drawRect(0, top + size, getWidth(), getHeight(), maskPaint);
        canvas.drawRect(0, top, left, top + size, maskPaint);
        canvas.drawRect(left + size, top, getWidth(), top + size, maskPaint);
        canvas.drawRect(left, top, left + size, top + size, borderPaint);
    }

    /** 裁出框内的图片；没有图片时返回null */
    public Bitmap clip() {
        if (bitmap == null || frameSize() <= 0) {
            return null;
        }
        // The ImageView fills this layout, so drawing it into a bitmap of layout size lines its
        // pixels up with the frame coordinates.
        Bitmap full = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        imageView.draw(new Canvas(full));
        Bitmap clipped = Bitmap.createBitmap(full, padding(), frameTop(), frameSize(), frameSize());
        // createBitmap can return the source itself when the crop covers all of it, so the full
        // bitmap is recycled only when a separate one was made.
        if (clipped != full) {
            full.recycle();
        }
        return clipped;
    }

    public void clearPhoto() {
        imageView.setImageBitmap(null);
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        // Clearing the static path stops later instances from loading this image again.
        headUri = null;
    }
}

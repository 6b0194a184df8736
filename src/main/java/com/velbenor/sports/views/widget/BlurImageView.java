/*
 * Shows a bitmap with a blurred copy painted over it. setImageBitmapWithBlur blurs on a background
 * task, stores the result in mMarksBitmap, and sets the input as the normal image. onDraw then
 * draws the base image and the overlay through the same image matrix, using a paint whose alpha
 * setMarksAlpha controls. The blur runs several two-pass box blurs and then one fractional pass.
 * Every pass writes its output transposed, so the next pass can treat columns as rows.
 */
package com.velbenor.sports.views.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BlurImageView extends ImageView {
    private Context mContext;
    private Paint mMarksPaint;
     /**
      * Overlay bitmap; it is null until the first blur finishes, and holds the unblurred input if
      * blurring failed.
      */
     Bitmap mMarksBitmap;


    public BlurImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initViews();
    }

    public BlurImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurImageView(Context context) {
        this(context, null, 0);
    }
    /**
     * 初始化画笔
     */
    private void initViews() {
        mMarksPaint = new Paint();
        mMarksPaint.setAntiAlias(true);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
    }
    // 模糊度：迭代次数、横向和纵向半径
    private int blurPixel = 4;
    /**
     * Whole-pixel parts of powerX and powerY are the box radii, and their fractional parts go to
     * blurFractional; 3.5 means radius 3 plus a half-weight neighbour pass.
     */
    private float blurPowerX = 3, blurPowerY = 3;

    /**
     * 设置模糊度
     */
    public void setMoHuDu(int pixel, float powerX, float powerY) {
        blurPixel = pixel;
        blurPowerX = powerX;
        blurPowerY = powerY;
    }

    public void setImageBitmapWithBlur(final Bitmap bm) {
        new AsyncTask<Bitmap,Integer,Bitmap>() {
            @Override
            protected Bitmap doInBackground(Bitmap... params) {
                Bitmap rs=null;

                if (params!= null&&params.length>=0){
                    // The blur result goes to mMarksBitmap, while the unblurred input rs is what
                    // the task returns as the base image.
                    rs=params[0];
                    if (rs!=null){
                        mMarksBitmap =createBlurImageByCustomGA(rs,blurPixel,blurPowerX,blurPowerY);
                    }

                }
                return rs;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                if (bitmap!=null){
                    BlurImageView.this.setImageBitmap(bitmap);
                }
            }
        }.execute(bm);
    }

    /**
     * 在原图上绘制模糊位图
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mMarksBitmap != null) {
            // Drawn with the image matrix so the overlay is scaled and placed like the base image,
            // which works because the blur keeps the bitmap's size.
            canvas.drawBitmap(mMarksBitmap, getImageMatrix(), mMarksPaint);
        }
    }

    /**
     * 设置透明度
     * @param alpha
     */
    public void setMarksAlpha(int alpha) {
        // Clamped to Paint's 0-255 alpha range, so 300 becomes 255 and -5 becomes 0.
        if (alpha < 0x00) {
            alpha = 0x00;
        }
        if (alpha > 0xff) {
            alpha = 0xff;
        }

        mMarksPaint.setAlpha(alpha);
    }


    /**
     * 进行图像模糊处理，自定义高斯模糊的半径，失败时返回原图
     * @param bitmap
     * @param pixel 模糊迭代次数
     * @param powerX 模糊半径
     * @param powerY 模糊半径
     * @return
     */
    public Bitmap createBlurImageByCustomGA(Bitmap bitmap, int pixel, float powerX, float powerY) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] dataIn = new int[w * h];
        int[] dataOut = new int[w * h];
        Bitmap bm = null;
        try {
            bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.getPixels(dataIn, 0, w, 0, 0, w, h);

            // Each loop blurs rows with powerY, then the transposed data, which holds the original
            // columns, with powerX. After each pair the data is back in row order in dataIn. The
            // defaults run four loops at radius 3.
            for (int i = 0; i < pixel; ++i) {
                blur(dataIn, dataOut, w, h, powerY);
                blur(dataOut, dataIn, h, w, powerX);
            }
            // The fractional pair also transposes twice, which leaves dataIn in row order for
            // setPixels.
            blurFractional(dataIn, dataOut, w, h, powerY);
            blurFractional(dataOut, dataIn, h, w, powerX);

            bm.setPixels(dataIn, 0, w, 0, 0, w, h);
            bitmap = bm;
        }catch (Exception e){

        }catch (java.lang.OutOfMemoryError e)
        {
            System.gc();
            System.runFinalization();
        }
        // If an Exception or OutOfMemoryError is thrown, bitmap is still the input, so the caller
        // gets the original image back.
        return bitmap;
    }

    /**
     * Box blur of h rows of width w. Results are written column-wise, so _out holds the transposed
     * image.
     */
    private void blur(int[] _in, int[] _out, int w, int h, float radius) {
        int widthminus1 = w - 1;
        int rad = (int)radius;
        int tableSize = 2 * rad + 1;
        int radiusPlus1 = rad + 1;

        // Lookup table for sum divided by tableSize. A window sum is at most 255 times tableSize,
        // so every index is in range; radius 3 gives 7 slots and 1792 entries.
        int[] divide = new int[256 * tableSize];

        for (int i = 0; i < 256 * tableSize; ++i) {
            divide[i] = i / (tableSize);
        }

        int inIndex = 0;

        for (int y = 0; y < h; ++y) {
            int outIndex = y;

            int ta = 0, tr = 0, tg = 0, tb = 0;

            // The first window is seeded with edge clamping: for radius 3 it reads indexes
            // 0,0,0,0,1,2,3, so the first pixel counts four times.
            for (int i = -rad; i <= rad; ++i) {
                int rgb = _in[inIndex + clamp(i, 0, w - 1)];
                ta += (rgb >> 24) & 0xff;
                tr += (rgb >> 16) & 0xff;
                tg += (rgb >> 8) & 0xff;
                tb += rgb & 0xff;
            }

            for (int x = 0; x < w; ++x) {

                _out[outIndex] = divide[ta] << 24 | divide[tr] << 16 | divide[tg] << 8 | divide[tb];

                // The window slides by adding the pixel rad+1 to the right and dropping the one
                // rad to the left, with both indexes clamped to the row.
                int i1 = x + radiusPlus1;
                if(i1 > widthminus1) {
                    i1 = widthminus1;
                }
                int i2 = x - rad;
                if(i2 < 0) {
                    i2 = 0;
                }
                int rgb1 = _in[inIndex + i1];
                int rgb2 = _in[inIndex + i2];

                ta += ((rgb1 >> 24) & 0xff) - ((rgb2 >> 24) & 0xff);
                // The masked difference is an exact multiple of 65536, so the arithmetic shift
                // yields the signed change in the channel.
                tr += ((rgb1 & 0xff0000) - (rgb2 & 0xff0000)) >> 16;
                tg += ((rgb1 & 0xff00) - (rgb2 & 0xff00)) >> 8;
                tb += (rgb1 & 0xff) - (rgb2 & 0xff);
                outIndex += h;
            }

            inIndex += w;
        }
    }

    private void blurFractional(int[] in, int[] out, int w, int h, float r) {
        // Only the fractional part is kept, so 3.5 gives r 0.5 and f 0.5. An integer radius gives
        // r 0 and f 1, which is a plain transposed copy.
        r -= (int)r;
        float f = 1.0f / (1 + 2*r);
        int inIndex = 0;

        for(int y = 0; y < h; ++y) {
            int outIndex = y;

            // The first and last pixels of each row are copied as they are, because each lacks a
            // neighbour on one side.
            out[outIndex] = in[inIndex];
            outIndex += h;
            for(int x = 1; x < w - 1; ++x) {
                int i = inIndex + x;
                int left = in[i - 1];
                int center = in[i];
                int right = in[i + 1];
                // Each channel is (center + r times (left + right)) times f, a three-tap average
                // whose weights add up to 1.
                int ta = (int)(((int)((((left>>24)&0xFF) + ((right>>24)&0xFF)) * r) + ((center>>24)&0xFF)) * f);
                int tr = (int)(((int)((((left>>16)&0xFF) + ((right>>16)&0xFF)) * r) + ((center>>16)&0xFF)) * f);
                int tg = (int)(((int)((((left>>8)&0xFF) + ((right>>8)&0xFF)) * r) + ((center>>8)&0xFF)) * f);
                int tb = (int)(((int)(((left&0xFF) + (right&0xFF)) * r) + (center&0xFF)) * f);
                out[outIndex] = (ta<<24) | (tr<<16) | (tg<<8) | tb;
                outIndex += h;
            }
            out[outIndex] = in[inIndex + w - 1];

            inIndex += w;
        }

    }

    private int clamp(int x, int a, int b) {
        return (x < a) ? a : (x > b ? b : x);
    }
}

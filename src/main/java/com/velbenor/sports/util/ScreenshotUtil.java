/*
 * Captures a view as a bitmap through DensityUtil.viewToBitmap and can flatten it onto white, so
 * the result has no transparent areas when it is saved or shared in a format without alpha.
 */
package com.velbenor.sports.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * 界面截图
 */
public class ScreenshotUtil {

    /**
     * 把控件画成图片；whiteBackground 为 true 时透明处填白色
     */
    public static Bitmap capture(View view, boolean whiteBackground) {
        Bitmap bitmap = DensityUtil.viewToBitmap(view);
        if (!whiteBackground) {
            return bitmap;
        }
        // A new bitmap is painted white first and the capture is drawn over it, so transparent
        // pixels come out white.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // The intermediate capture is recycled here; only the returned bitmap stays usable.
        bitmap.recycle();
        return result;
    }

    public static Bitmap captureView(View view, boolean whiteBackground) {
        return capture(view, whiteBackground);
    }

    public static Bitmap takeScreenshot(View view, boolean whiteBackground) {
        return capture(view, whiteBackground);
    }
}

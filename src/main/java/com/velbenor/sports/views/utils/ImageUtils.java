/*
 * Builds share images: stacks two bitmaps, shrinks wide ones, re-encodes through JPEG, fills
 * transparency with white, then saves the file or hands it to the media scanner. Each builder
 * returns a new bitmap, except compressForShare when no scaling is needed, so callers must check
 * which bitmaps are safe to recycle.
 */
package com.velbenor.sports.views.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaScannerConnection;

import com.velbenor.sports.util.BitmapUtils;

import java.io.ByteArrayOutputStream;

/**
 * 分享截图的拼接、压缩、保存
 */
public class ImageUtils {

    /** 分享图片的最大宽度 */
    private static final int SHARE_MAX_WIDTH = 720;

    /** 存为 jpg 文件 */
    public static void saveBitmap(Bitmap bitmap, String path) {
        BitmapUtils.saveToFile(bitmap, path);
    }

    public static void recycle(Bitmap bitmap) {
        BitmapUtils.recycle(bitmap);
    }

    /** 通知相册有新图片 */
    public static void scanFile(Context context, String path) {
        // Asks the system media scanner to index the file so gallery apps can show it; no
        // completion callback is passed.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /** bottom 缩放到 top 的宽度后接在 top 下面 */
    public static Bitmap mergeVertical(Bitmap top, Bitmap bottom) {
        int width = top.getWidth();
        // Keeps the bottom image's aspect ratio at the top image's width. For example, a 1080x400
        // bottom under a 720-wide top becomes 720x266, since integer division truncates.
        int bottomHeight = bottom.getHeight() * width / bottom.getWidth();
        Bitmap result = Bitmap.createBitmap(width, top.getHeight() + bottomHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The white fill shows through wherever either bitmap is transparent.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.drawBitmap(bottom, null, new Rect(0, top.getHeight(), width, top.getHeight() + bottomHeight), null);
        return result;
    }

    /** 宽度超过 SHARE_MAX_WIDTH 时按比例缩小 */
    public static Bitmap compressForShare(Bitmap bitmap) {
        if (bitmap.getWidth() <= SHARE_MAX_WIDTH) {
            // Returns the same instance, not a copy, so recycling the result also recycles the
            // input.
            return bitmap;
        }
        // Example: 1440x2560 becomes 720x1280.
        int height = bitmap.getHeight() * SHARE_MAX_WIDTH / bitmap.getWidth();
        return Bitmap.createScaledBitmap(bitmap, SHARE_MAX_WIDTH, height, true);
    }

    /** 按 quality(0-100) 压成 jpg 再读回 */
    public static Bitmap compressBitmap(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        byte[] data = out.toByteArray();
        // The result is a freshly decoded bitmap that carries the JPEG artifacts; the input is
        // left as it was.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /** 透明处填白色（存成 jpg 时不会变黑） */
    public static Bitmap createShareBitmap(Bitmap bitmap) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return result;
    }
}

/*
 * Gathers view helpers, mostly forwarding to DensityUtil, and two file helpers: one turns a
 * gallery or file Uri into a local File, and one writes a bitmap to a JPEG on external storage.
 */
package com.velbenor.sports.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 控件和图片文件的工具方法
 */
public class ViewUtils {

    public static int dp2px(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return DensityUtil.getScreenWidth(context);
    }

    public static void setUnderline(TextView textView) {
        // ORs in the underline flag so the paint's other flags are kept.
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
    }

    /**
     * 相册或文件的 Uri 对应的本地文件，找不到时为 null
     */
    public static File getFileFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already holds the path.
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String path = null;
        // Other Uris, such as gallery content Uris, are resolved through the MediaStore DATA
        // column, which holds the file path.
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Only the first row is used; a missing row or a null column leaves path null.
                path = cursor.getString(0);
            }
            // The cursor is closed before the result is built.
            cursor.close();
        }
        return path == null ? null : new File(path);
    }

    /**
     * 把图片存成 jpg 文件，失败时为 null
     */
    public static File saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "velbenor/cache");
        // Creates velbenor/cache on external storage if it is missing.
        dir.mkdirs();
        // The millisecond timestamp keeps names distinct between calls.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // JPEG quality 90 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            // On an I/O error the null result tells the caller that nothing was saved.
            return null;
        }
    }
}

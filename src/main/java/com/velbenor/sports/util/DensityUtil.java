/*
 * Collects static helpers that convert dp to pixels, build sized image URLs, read image dimensions
 * and EXIF rotation, draw a view into a bitmap, and start activities, calls, messages and the
 * camera. Many public names are aliases that forward to a few core methods: dip2px,
 * resizeImageUrl, getImageSize, viewToBitmap and startActivity. Every intent except the camera one
 * goes through launch, which adds the new-task flag when the context is not an Activity. No state
 * is kept beyond the size pattern and the camera request code.
 */
package com.velbenor.sports.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.views.activitys.BaseTabsActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 尺寸换算、图片地址、截图和打开界面的工具方法
 */
public class DensityUtil {

    /** 拍照的请求码 */
    public static final int REQUEST_CAMERA = 0x1001;

    /** 图片文件名里带的原始尺寸，如 xxx_640x480.jpg */
    private static final Pattern SIZE_IN_NAME = Pattern.compile("(\\d+)[xX*](\\d+)[^/]*$");

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dp) {
        // density is the pixels-per-dp factor, for example 1.5 on a screen drawn at 1.5x.
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 3 dp
        // at density 1.5 gives 4.5 + 0.5 = 5 px, where a plain cast would give 4.
        return (int) (dp * scale + 0.5f);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        // Width of the current display in physical pixels, not dp.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        // The visible frame's top edge sits below the status bar, so once the window is laid out
        // it equals the bar height.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        if (frame.top > 0) {
            return frame.top;
        }
        // When the frame top is 0, for example before layout, the height comes from the
        // framework's own status_bar_height dimension; if that resource is not found the result is
        // 0.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 按控件大小取图片地址：相对路径补全为图片服务器地址，并带上缩放参数；
     * 本地图片（file://、drawable://）原样返回
     */
    public static String resizeImageUrl(String url, int width, int height, float scale) {
        // Local file and drawable URLs, and null or empty ones, skip both the server prefix and
        // the size query.
        if (TextUtils.isEmpty(url) || url.startsWith("file://") || url.startsWith("drawable://")) {
            return url;
        }
        // ApiUrls.toImageUrl gives the full address that the size query is appended to.
        String full = ApiUrls.toImageUrl(url);
        int w = (int) (width * scale);
        int h = (int) (height * scale);
        // A non-positive size, or an address that already has a query string, is returned without
        // the size parameters, so no second '?' is added.
        if (w <= 0 || h <= 0 || full.contains("?")) {
            return full;
        }
        // Example: width 100, height 50 and scale 2 give w 200 and h 100, so the URL ends in
        // "/w/200/h/100".
        return full + "?imageView2/1/w/" + w + "/h/" + h;
    }

    public static String buildImageUrl(String url, int width, int height, float scale) {
        return resizeImageUrl(url, width, height, scale);
    }

    public static String buildThumbnailUrl(String url, int width, int height, float scale) {
        return resizeImageUrl(url, width, height, scale);
    }

    public static String getResizedImageUrl(String url, int width, int height) {
        return resizeImageUrl(url, width, height, 1f);
    }

    public static String getResizedImageUrl(String url, int width, int height, float scale) {
        return resizeImageUrl(url, width, height, scale);
    }

    public static String getResizedUrl(String url, int width, int height) {
        return resizeImageUrl(url, width, height, 1f);
    }

    public static String getResizedUrl(String url, int width, int height, float scale) {
        return resizeImageUrl(url, width, height, scale);
    }

    public static String getScaledImageUrl(String url, int width, int height, float scale) {
        return resizeImageUrl(url, width, height, scale);
    }

    public static String getScaledUrl(String url, int width, int height, float scale) {
        return resizeImageUrl(url, width, height, scale);
    }

    public static String getSizedImageUrl(String url, int width, int height) {
        return resizeImageUrl(url, width, height, 1f);
    }

    public static String getSizedUrl(String url, int width, int height) {
        return resizeImageUrl(url, width, height, 1f);
    }

    public static String getThumbUrl(String url, int width, int height, float scale) {
        return resizeImageUrl(url, width, height, scale);
    }

    public static String getThumbnailUrl(String url, int width, int height) {
        return resizeImageUrl(url, width, height, 1f);
    }

    public static String resolveImageUrl(String url, int width, int height, float scale) {
        return resizeImageUrl(url, width, height, scale);
    }

    /**
     * 图片原始宽高：本地文件读文件头，网络图片取文件名里的尺寸；不知道时为 {0, 0}
     */
    public static int[] getImageSize(String url) {
        int[] size = new int[2];
        if (TextUtils.isEmpty(url)) {
            return size;
        }
        String path = url.startsWith("file://") ? url.substring(7) : url;
        if (new File(path).isFile()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, only the header is read: decodeFile returns no bitmap
            // but fills outWidth and outHeight.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // A failed decode sets the out fields to -1, which Math.max turns into 0, the
            // unknown-size result.
            size[0] = Math.max(options.outWidth, 0);
            size[1] = Math.max(options.outHeight, 0);
            return size;
        }
        // For anything that is not a local file, the size comes from the last path segment:
        // "pic_640x480.jpg" yields {640, 480}, and '*' or a capital 'X' also separate the two
        // numbers.
        Matcher m = SIZE_IN_NAME.matcher(path);
        if (m.find()) {
            size[0] = Integer.parseInt(m.group(1));
            size[1] = Integer.parseInt(m.group(2));
        }
        return size;
    }

    /**
     * 图片按宽度等比缩放后的高度，不知道原始尺寸时为 0
     */
    public static int getScaledHeight(String url, int width) {
        int[] size = getImageSize(url);
        // Keeps the aspect ratio with integer math: a 640x480 image shown 320 wide gives 320 * 480
        // / 640 = 240. With no known width it returns 0 instead of dividing by zero.
        return size[0] > 0 ? width * size[1] / size[0] : 0;
    }

    public static int getImageHeight(String url, int width) {
        return getScaledHeight(url, width);
    }

    /**
     * 照片的旋转角度（EXIF）
     */
    public static int getRotateDegree(String path) {
        try {
            // A file without an orientation tag reads as ORIENTATION_NORMAL.
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations map to degrees; mirrored and transposed orientations
            // fall through to 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (IOException e) {
            // An unreadable file is logged and treated as unrotated.
            e.printStackTrace();
        }
        return 0;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Returns a new bitmap rotated by the matrix, with filtering on for smoother edges; the
        // input bitmap stays with the caller.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 把控件画成图片
     */
    public static Bitmap viewToBitmap(View view) {
        // A view that has not been laid out has zero size, so it is measured with no constraints
        // and laid out at its wanted size before drawing.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Bitmap.createBitmap rejects a zero width or height, so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1),
                Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap createViewBitmap(View view) {
        return viewToBitmap(view);
    }

    /**
     * 打开界面
     */
    public static void startActivity(Context context, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(context, cls);
        // Null extras are allowed and add nothing.
        if (extras != null) {
            intent.putExtras(extras);
        }
        launch(context, intent);
    }

    public static void toActivity(Context context, Class<?> cls, Bundle extras) {
        startActivity(context, cls, extras);
    }

    /**
     * 以 BaseTabsActivity 打开一个 fragment（类名）
     */
    public static void openFragment(Context context, String fragmentName) {
        Bundle args = new Bundle();
        // BaseTabsActivity receives the fragment class name under the "key_tag" extra.
        args.putString("key_tag", fragmentName);
        startActivity(context, BaseTabsActivity.class, args);
    }

    public static void startFragment(Context context, String fragmentName) {
        openFragment(context, fragmentName);
    }

    public static void callPhone(Context context, String phone) {
        // An empty number starts nothing.
        if (!TextUtils.isEmpty(phone)) {
            // ACTION_DIAL opens the dialer with the number filled in; the user still places the
            // call.
            launch(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        }
    }

    public static void sendSms(Context context, String phone, String message) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        // "sms_body" is the extra that messaging apps read as the prefilled text.
        intent.putExtra("sms_body", message);
        launch(context, intent);
    }

    private static void launch(Context context, Intent intent) {
        // Android refuses to start an activity from a non-Activity context, such as the
        // application context, unless FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 打开相机拍照，照片存到返回的文件里（结果回到 REQUEST_CAMERA）
     */
    public static File createImageFile(Activity activity) {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name carries the current time to the second, between the IMG_ prefix and the .jpg
        // suffix.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
        File file = new File(dir, name);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT asks the camera app to write the full-size photo into this file instead of
        // returning a thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, REQUEST_CAMERA);
        // The file is returned before any photo exists; it holds the picture only once the result
        // arrives with REQUEST_CAMERA.
        return file;
    }
}

/*
 * Gives the sports-meeting screens one place for sizes and image URLs; every method except
 * isSmallScreen forwards to DensityUtil unchanged, so the rounding of dip2px and the URL rules of
 * resizeImageUrl apply here too.
 */
package com.velbenor.sports.util;

import android.app.Activity;
import android.content.Context;

/**
 * 约运动界面用的尺寸和图片地址方法（由 DensityUtil 实现）
 */
public class DisplayUtils {

    public static int dip2px(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }

    public static int getStatusBarHeight(Activity activity) {
        return DensityUtil.getStatusBarHeight(activity);
    }

    /** 屏幕高度不到 800 像素 */
    public static boolean isSmallScreen(Context context) {
        // Compares physical pixels, not dp, and heightPixels follows the current orientation, so a
        // phone turned to landscape can count as small.
        return context.getResources().getDisplayMetrics().heightPixels < 800;
    }

    public static String resizeImageUrl(String url, int width, int height, float scale) {
        return DensityUtil.resizeImageUrl(url, width, height, scale);
    }

    public static String buildImageUrl(String url, int width, int height, float scale) {
        return DensityUtil.resizeImageUrl(url, width, height, scale);
    }

    public static String getResizedImageUrl(String url, int width, int height, float scale) {
        return DensityUtil.resizeImageUrl(url, width, height, scale);
    }

    public static String getSizedImageUrl(String url, int width, int height, float scale) {
        return DensityUtil.resizeImageUrl(url, width, height, scale);
    }
}

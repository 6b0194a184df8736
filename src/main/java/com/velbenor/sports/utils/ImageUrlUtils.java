/*
 * Builds a sized image URL with DensityUtil.resizeImageUrl, so its rules for local files and
 * existing query strings apply.
 */
package com.velbenor.sports.utils;

import com.velbenor.sports.util.DensityUtil;

/**
 * 图片地址
 */
public class ImageUrlUtils {

    public static String getSizedUrl(String url, int width, int height, float scale) {
        return DensityUtil.resizeImageUrl(url, width, height, scale);
    }
}

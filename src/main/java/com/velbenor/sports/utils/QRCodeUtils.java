/*
 * Encodes text as a QR code with ZXing and copies the module matrix into an opaque black-and-white
 * ARGB bitmap of the requested size.
 */
package com.velbenor.sports.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码图片
 */
public class QRCodeUtils {

    /** 生成二维码，失败时为 null */
    public static Bitmap createQRCode(String content, int width, int height) {
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        // UTF-8 lets Chinese text be encoded; the quiet-zone margin is one module, narrower than
        // the default.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            // QRCodeWriter scales the code to fill width by height, so the matrix has one entry
            // per pixel.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are stored row by row: at width 200, the point x 3, y 2 lands at
                    // index 2*200 + 3 = 403.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            e.printStackTrace();
            // An encoding failure is logged and reported as null.
            return null;
        }
    }
}

/*
 * Decodes, transforms and writes bitmaps. Decoding takes two passes: a bounds-only pass fills
 * outWidth and outHeight, calculateInSampleSize turns them into a subsample factor, and a second
 * pass decodes the reduced image. The transforms build their result with Bitmap.createBitmap and a
 * Matrix. The save methods compress to JPEG and recycle the bitmap passed in, whether or not the
 * write succeeds, so callers must not draw it afterwards.
 */
package com.velbenor.sports.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Utility class for bitmap operations.
 */
public class BitmapUtils
{

    /**
     * Decodes toward a fixed 450x800 box and returns null if BitmapFactory fails or memory runs
     * out.
     */
    public static Bitmap decodeFile(String imagePath)
    {
        Bitmap bitmap = null;
        try
        {
            final BitmapFactory.Options opts = new BitmapFactory.Options();
            // This first pass reads only the dimensions into opts; no pixels are allocated.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, opts);
            int width = 450;
            int height = 800;
            // For example, a 1080x1920 portrait image has w <= h, so the factor is round(1080 /
            // 450) = round(2.4) = 2.
            opts.inSampleSize = calculateInSampleSize(opts, width, height);
            opts.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(imagePath, opts);
        }
        catch (OutOfMemoryError e)
        {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Writes the bitmap as JPEG at quality 93 to velbenor/cache/name under external storage.
     * Returns that path, or null if an exception occurs or compress returns false.
     */
    public static String saveToCache(Bitmap bitmap, String name)
    {
        String p = null;
        try
        {
            p = Environment.getExternalStorageDirectory() + "/velbenor/cache/" + name;
            File f = new File(p);
            // The parent directory is not created here, so createNewFile throws if it is absent
            // and the catch returns null.
            if (!f.exists())
            {
                f.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(p);

            // With a null bitmap the file is still created and its path is returned.
            if (null != bitmap)
            {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 93, out))
                {
                    p = null;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            p = null;
        }
        finally
        {
            // Recycling happens in finally, so the caller's bitmap is unusable after this call
            // even when the write fails.
            if (bitmap != null && !bitmap.isRecycled())
            {
                bitmap.recycle();
            }
        }
        return p;
    }

    /**
     * Compute Sample Size
     * 
     * @param options
     *            the options which holds bitmap's bound.
     * @param reqWidth
     *            the width expected
     * @param reqHeight
     *            the height expected
     * @return Sample Size
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        // 1 means no subsampling and is kept for images that already fit inside the requested box.
        int sampleSize = 1;

        int h = options.outHeight;
        int w = options.outWidth;

        // Scale by the shorter of the two sides
        if (h > reqHeight || w > reqWidth)
        {
            float t;
            if (w > h)
            {
                // Landscape uses the height ratio; for 4000x3000 against 450x800, t = 3000 / 800 =
                // 3.75, which rounds to 4.
                t = (float) h / reqHeight;
                sampleSize = Math.round(t);
            }
            else
            {
                t = (float) w / reqWidth;
                sampleSize = Math.round(t);
            }
        }

        return sampleSize;
    }

    /**
     * Decode a bitmap from the file name specified.
     * 
     * @param fileName
     *            the file's name
     * @param reqWidth
     *            the width expected
     * @param reqHeight
     *            the height expected
     * @return the decoded bitmap
     */
    public static Bitmap decodeSampledFile(String fileName, int reqWidth, int reqHeight)
    {
        BitmapFactory.Options op = new BitmapFactory.Options();
        // it just decode the bitmap's border.
        op.inJustDecodeBounds = true;
        // The return value is ignored because this pass only fills op's bounds.
        BitmapFactory.decodeFile(fileName, op);
        op.inSampleSize = calculateInSampleSize(op, reqWidth, reqHeight);
        op.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(fileName, op);
    }

    /**
     * Scale the bitmap to the width specified.
     * 
     * @param bitmap
     *            the bitmap needs scale.
     * @param width
     *            the width expected.
     * @return the scaled bitmap.
     */
    public static Bitmap scaleToWidth(Bitmap bitmap, int width)
    {
        int bmpWidth = bitmap.getWidth();

        Bitmap temp = null;
        // in order to scale down
        if (bmpWidth > width)
        {
            float percent = width * 1.0f / bmpWidth;

            Matrix matrixScale = new Matrix();
            matrixScale.postScale(percent, percent);
            temp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrixScale, true);
            bitmap = temp;
        }
        return bitmap;
    }

    public static Bitmap cropToSquare(Bitmap src)
    {
        int w = src.getWidth();
        int h = src.getHeight();
        // Keeps the top-left square whose side is the smaller dimension; an 800x600 bitmap becomes
        // 600x600 taken from (0, 0).
        return Bitmap.createBitmap(src, 0, 0, w > h ? h : w, w > h ? h : w, null, false);
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to fileName, then moves the file into targetDir
     * under the same name. Returns the absolute path of the moved file, or "" if writing or moving
     * fails.
     */
    public static String saveAndMoveTo(Bitmap bitmap, String fileName, String targetDir)
    {
        String p = "";
        try
        {
            File tempFile = new File(fileName);
            if (!tempFile.exists())
            {
                if (!tempFile.getParentFile().exists())
                {
                    tempFile.getParentFile().mkdirs();
                }
                tempFile.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(fileName);

            if (null != bitmap)
            {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }

            // Only a non-empty file is moved, so a null bitmap or a failed compress leaves nothing
            // in targetDir.
            if (tempFile.exists() && tempFile.length() > 0)
            {
                File targetDirObject = new File(targetDir);
                if (!targetDirObject.exists())
                {
                    targetDirObject.mkdirs();
                }
                File targetFile = new File(targetDirObject, tempFile.getName());
                // If renameTo returns false, p stays "" and the written file remains at fileName.
                if (tempFile.renameTo(targetFile))
                {
                    p = targetFile.getAbsolutePath();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (bitmap != null && !bitmap.isRecycled())
            {
                bitmap.recycle();
            }
            File file = new File(fileName);
            // Removes a zero-length leftover, for example one created for a null bitmap.
            if (file.exists() && file.length() == 0)
            {
                file.delete();
            }
        }
        return p;
    }

    /**
     * Overwrites fileName with a quality-100 JPEG. Returns fileName when the file ends up
     * non-empty, otherwise "".
     */
    public static String saveToFile(Bitmap bitmap, String fileName)
    {
        String p = "";
        try
        {
            File tempFile = new File(fileName);
            if (!tempFile.exists())
            {
                if (!tempFile.getParentFile().exists())
                {
                    tempFile.getParentFile().mkdirs();
                }
                tempFile.createNewFile();
            }
            else
            {
                // An existing file is deleted and recreated, so the new image is written into an
                // empty file.
                tempFile.delete();
                tempFile.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(fileName);

            if (null != bitmap)
            {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }

            if (tempFile.exists() && tempFile.length() > 0)
            {
                p = fileName;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            recycle(bitmap);
            File file = new File(fileName);
            if (file.exists() && file.length() == 0)
            {
                file.delete();
            }
        }
        return p;
    }

    public static Bitmap rotate(Bitmap bitmap, float degree)
    {
        Matrix m = new Matrix();
        m.postRotate(degree);
        // Bitmap.createBitmap sizes the result to the rotated bounds, so a 90-degree turn swaps
        // width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, false);
    }

    public static Bitmap flipHorizontal(Bitmap bitmap)
    {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix m = new Matrix();
        // An x-scale of -1 mirrors left to right while the height stays the same.
        m.postScale(-1, 1);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);
    }

    /**
     * Sums each glyph width rounded up, so widths 5.2 and 3.1 give 6 + 4 = 10. A null or empty
     * string gives 0.
     */
    public static int measureTextWidth(Paint paint, String str)
    {
        int width = 0;
        if (str != null && str.length() > 0)
        {

            float[] widths = new float[str.length()];
            paint.getTextWidths(str, widths);
            for (int i = 0; i < widths.length; i++)
            {
                width += Math.ceil(widths[i]);
            }
        }
        return width;
    }

    public static Bitmap scale(Bitmap bitmap, float multiple)
    {
        float widthMul = multiple;
        float heightMul = multiple;
        // A factor that would make a side smaller than one pixel is reset to 1. For example, width
        // 10 with multiple 0.05 gives 0.5, so the width is kept while the height can still shrink.
        widthMul = (bitmap.getWidth() * widthMul < 1.0f) ? 1.0f : widthMul;
        heightMul = (bitmap.getHeight() * heightMul < 1.0f) ? 1.0f : heightMul;
        Matrix m = new Matrix();
        m.postScale(widthMul, heightMul);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    /**
     * Skips null and already-recycled bitmaps, so repeated calls have no effect.
     */
    public static void recycle(Bitmap bitmap)
    {
        if (bitmap != null && !bitmap.isRecycled())
        {
            bitmap.recycle();
        }
    }
}

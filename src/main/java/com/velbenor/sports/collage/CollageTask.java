/*
 * Runs the collage work on an AsyncTask background thread. The source photo is rotated, possibly
 * mirrored and shrunk, then passed to BitmapUtils.cropToSquare. Overlay images are scaled and
 * drawn by the subclass's drawLayout, and the result is saved as a JPEG whose path goes to the
 * callback in onPostExecute. The quality value given to the constructor is what reaches drawLayout
 * as the layout index. Any exception during processing yields an empty path.
 */
package com.velbenor.sports.collage;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Environment;

import com.velbenor.sports.util.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 照片拼接任务
 */
public abstract class CollageTask extends AsyncTask {

    private final static int MAX_SIZE = 800;//原图短边的最大尺寸

    private Bitmap source;
    private int rotation;
    private int quality;
    private List<Bitmap> images;
    private int targetWidth; //叠加图片对应的参考宽度
    /**
     * Factor applied to every overlay before drawing; 1 keeps the overlays as given, and
     * saveCollage lowers it.
     */
    private float scale = 1f;

    private CollageLauncher.ResultCallback callback;

    /**
     * processBitmap does not read the params array; all inputs come from the constructor.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        return processBitmap(params);
    }

    /**
     * Runs on the main thread with the path returned by doInBackground, which is empty when
     * processing failed.
     */
    @Override
    protected void onPostExecute(Object result) {
        notifyResult((String) result);
    }

    public CollageTask(Bitmap bitmap, CollageLauncher.ResultCallback callback, int rotation, int quality, List<Bitmap> images, int targetWidth) {
        this.callback = callback;
        this.source = bitmap;
        this.rotation = rotation;
        this.quality = quality;
        this.images = images;
        this.targetWidth = targetWidth;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected String processBitmap(Object... params){
        String savedPath = "";
        try {
            // A rotation of 0 becomes a 270-degree turn followed by a horizontal flip; any other
            // value becomes a 90-degree turn. Post-applied matrix operations run in call order.
            float rotate = rotation == 0 ? 270f : 90f;
            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);
            if (rotation == 0) {
                matrix.postScale(-1f, 1f);//水平镜像
            }

            int width = source.getWidth();
            int height = source.getHeight();

            int minSide = height < width ? height : width;
            // Example: for a 1920x1080 source, the short side is 1080 and the factor is 800/1080,
            // about 0.741, giving roughly 1422x800. Sources with a short side of 800 or less keep
            // their size.
            if (minSide > MAX_SIZE) {
                float size = (float)MAX_SIZE / minSide;
                matrix.postScale(size, size);
            }

            Bitmap rotated = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
            Bitmap squared = BitmapUtils.cropToSquare(rotated);
            // The source is released only after the rotated copy has been built from it.
            BitmapUtils.recycle(source);
            BitmapUtils.recycle(rotated);

            savedPath = saveCollage(squared, quality);
        }catch (Exception e){
            e.printStackTrace();
        }
        return savedPath;
    }

    private String saveCollage(Bitmap collage, int quality) {
        // Example: for a square 800 wide and a targetWidth of 1080, scale becomes about 0.741.
        // When targetWidth is not larger, scale stays 1 and overlays are never enlarged.
        if (targetWidth > collage.getWidth()) {//图片比参考宽度窄时, 叠加图片按比例缩小
            scale = collage.getWidth() * 1f / targetWidth;
        }
        // 合成
        Bitmap composed = composeCollage(collage, quality);
        // 保存图片到temp文件夹
        String tempPath = Environment.getExternalStorageDirectory().getPath() + "/velbenor/cache/temp" + File.separator + System.currentTimeMillis() + ".jpg";
        String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "DCIM" + File.separator + "Camera";

        // The JPEG is first given a temp path named by the current time in milliseconds, then
        // handed with the DCIM/Camera folder to BitmapUtils.saveAndMoveTo, whose return value
        // becomes the result.
        String savedPath = BitmapUtils.saveAndMoveTo(composed, tempPath, path);

        BitmapUtils.recycle(collage);
        BitmapUtils.recycle(composed);
        return savedPath;
    }

    private Bitmap composeCollage(Bitmap bitmap, int type) {
        // Overlays are scaled before drawing, and the quality value arrives here as type and is
        // passed on as layoutIndex.
        return drawLayout(bitmap, scaleImages(images), type);
    }

    private List<Bitmap> scaleImages(List<Bitmap> images) {
        List<Bitmap> scaledImages = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            // At scale 1, the caller's own bitmaps go into the new list, so the draw method
            // releases them. Otherwise each original is released as soon as its scaled copy
            // exists.
            if (scale == 1f) {
                scaledImages.add(images.get(i));
            } else {
                scaledImages.add(BitmapUtils.scale(images.get(i), scale));
                BitmapUtils.recycle(images.get(i));
            }
        }
        return scaledImages;
    }

    /**
     * A null callback means nothing is reported, and exceptions thrown by the callback are caught
     * and dropped.
     */
    protected void notifyResult(String result) {
        try {
            if (callback != null) {
                callback.onResult(result);
            }
        } catch (Exception e) {
        }
    }

    // 子类按样式编号绘制拼接图
    protected abstract Bitmap drawLayout(Bitmap background, List<Bitmap> photos, int layoutIndex);
}

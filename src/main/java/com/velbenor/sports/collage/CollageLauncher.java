/*
 * Static entry points that each build one background task from a base bitmap, a list of overlay
 * bitmaps and a callback, then start it at once. The layout, template and poster launchers differ
 * only in which task class they build. ResultCallback is the way a task hands back a file path
 * when it finishes.
 */
package com.velbenor.sports.collage;

import android.graphics.Bitmap;

import java.util.List;

public class CollageLauncher {
    public static void launchLayoutTask(Bitmap bitmap, final ResultCallback callback, int maxPixels, int borderWidth, List<Bitmap> subBitmaps, int layoutStyle) {
        CollageTask collageTask;
        collageTask = new CollageLayoutTask(bitmap, callback, maxPixels, borderWidth, subBitmaps, layoutStyle);
        collageTask.execute();
    }

    public static void launchTemplateTask(Bitmap bitmap, final ResultCallback callback, int maxPixels, int borderWidth, List<Bitmap> subBitmaps, int layoutStyle) {
        CollageTask collageTemplateTask;
        collageTemplateTask = new CollageLayoutThree(bitmap, callback, maxPixels, borderWidth, subBitmaps, layoutStyle);
        collageTemplateTask.execute();
    }
    public static void launchPosterTask(Bitmap sourceBitmap, CollageLauncher.ResultCallback callback, List<Bitmap> images, String savePath) {
        PosterTask posterTask;
        posterTask = new PosterTask(sourceBitmap, callback, images, savePath);
        posterTask.execute();
    }

    /**
     * Receives the saved file path. PosterTask passes an empty string when its source bitmap was
     * missing or already recycled.
     */
    public interface ResultCallback {
        void onResult(String path);
    }
}

/*
 * Runs as an AsyncTask. In the background it extends a source bitmap downward by a strip, draws
 * five overlay bitmaps around it, recycles every input bitmap and writes the result to savePath.
 * On the main thread, onPostExecute passes the path from the background step to the callback. When
 * the source bitmap is missing or already recycled, an empty string is passed instead.
 */
package com.velbenor.sports.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;

import com.velbenor.sports.util.BitmapUtils;
import com.velbenor.sports.util.DensityUtil;

import java.util.List;

public class PosterTask extends AsyncTask {
    private CollageLauncher.ResultCallback callback;
    private Bitmap sourceBitmap;
    private List<Bitmap> images;
    private String savePath;

    public PosterTask(Bitmap sourceBitmap, CollageLauncher.ResultCallback callback, List<Bitmap> images, String savePath) {
        this.callback = callback;
        this.sourceBitmap = sourceBitmap;
        this.images = images;
        this.savePath = savePath;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return renderPoster(params);
    }

    protected String renderPoster(Object... params){
        String savedPath = "";
        if (null == sourceBitmap || sourceBitmap.isRecycled()) {
            return savedPath;
        }
        // The strip is 140 pixels unless the callback is also a Context. In that case it is 70 dp
        // converted to pixels for that screen's density.
        int maxHeight = 2 * 70;;
        if (callback != null && callback instanceof Context) {
            Context context = (Context) callback;
            maxHeight = DensityUtil.dip2px(context, 70);
        }

        // The output is as wide as the source and taller by the strip, and as RGB_565 it has no
        // alpha channel.
        Bitmap posterBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(),
                sourceBitmap.getHeight() + maxHeight,
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(posterBitmap);
        Paint paint = new Paint();
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);


        int drawLeft = 20;
        // Images 0, 1 and 2 are bottom-aligned 20 pixels above the band that image 4 occupies. For
        // example, source height 1920, strip 140, image 0 at 100 high and image 4 at 60 high give
        // drawTop 140 + 1920 - 20 - 100 - 60 = 1880.
        int drawTop = maxHeight + sourceBitmap.getHeight() - 20 - images.get(0).getHeight() - images.get(4).getHeight();
        canvas.drawBitmap(images.get(0), drawLeft, drawTop, paint);

        canvas.drawBitmap(images.get(1), drawLeft
                + images.get(0).getWidth() + 10, sourceBitmap.getHeight() + maxHeight - 20 - images.get(1).getHeight() - images.get(4).getHeight(), paint);

        // Image 2 is right-aligned with a 20 pixel margin, and image 3 goes at the top-left corner
        // at (20, 20).
        canvas.drawBitmap(images.get(2), sourceBitmap.getWidth() - 20 - images.get(2).getWidth(), sourceBitmap.getHeight() + maxHeight - 20 - images.get(2).getHeight() - images.get(4).getHeight(), paint);

        canvas.drawBitmap(images.get(3), (float) 20, (float) 20, paint);

        // Image 4 sits flush in the bottom-right corner of the extended bitmap, with no margin.
        canvas.drawBitmap(images.get(4), sourceBitmap.getWidth() - images.get(4).getWidth(), maxHeight + sourceBitmap.getHeight() - images.get(4).getHeight(), paint);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        // All overlays and the source are recycled before saving, so none of them may be used
        // after the task runs. Only posterBitmap is written out.
        for (int i = 0; i < images.size(); i++) {
            BitmapUtils.recycle(images.get(i));
        }
        BitmapUtils.recycle(sourceBitmap);
        savedPath = BitmapUtils.saveToFile(posterBitmap, savePath);
        return savedPath;
    }

    @Override
    protected void onPostExecute(Object o) {
        String savedPath = (String) o;
        deliverResult(savedPath);
    }

    /**
     * Any exception thrown by the callback is caught and dropped, so it does not escape
     * onPostExecute.
     */
    protected void deliverResult(String savedPath) {
        try {
            if (callback != null) {
                callback.onResult(savedPath);
            }
        } catch (Exception e) {
        }

    }
}

/*
 * Draws one of four fixed arrangements of overlay bitmaps onto a copy of a poster bitmap, chosen
 * by drawLayout from the layout number. Each style copies the poster into a new bitmap of the same
 * size and measures a block from the overlay sizes. It centres that block horizontally, sits its
 * bottom 24 pixels above the poster's bottom edge, then places each overlay at offsets taken from
 * its neighbours' widths and heights. Every overlay in the list is recycled once drawn, so callers
 * must not use them afterwards.
 */
package com.velbenor.sports.collage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.velbenor.sports.util.BitmapUtils;

import java.util.List;

public class CollageLayoutTask extends CollageTask {
    public CollageLayoutTask(Bitmap sourceBitmap, CollageLauncher.ResultCallback callback, int kPosterWidth, int borderWidth, List<Bitmap> images, int layoutStyle) {
        super(sourceBitmap, callback, kPosterWidth, borderWidth, images, layoutStyle);
    }

    /**
     * Values 1 to 4 pick a style. Any other value returns the poster unchanged, with no new bitmap
     * made and no overlays recycled.
     */
    @Override
    protected Bitmap drawLayout(Bitmap posterBitmap, List<Bitmap> images, int layout) {

        switch (layout) {
            case 1:
                posterBitmap = drawStyleOne(posterBitmap, images);
                break;
            case 2:
                posterBitmap = drawStyleTwo(posterBitmap, images);
                break;
            case 3:
                posterBitmap = drawStyleThree(posterBitmap, images);
                break;
            case 4:
                posterBitmap = drawStyleFour(posterBitmap, images);
                break;
            default:
                break;
        }
        return posterBitmap;
    }

    /**
     * drawing style one
     */

    private Bitmap drawStyleOne(Bitmap posterBitmap, List<Bitmap> collageBitmaps) {
        // Style one needs at least six overlays: image 0 sits above a row of images 1 to 4, and
        // image 5 is drawn near the top edge.
        Bitmap finalPosterBitmap = Bitmap.createBitmap(posterBitmap.getWidth(), posterBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalPosterBitmap);
        Paint paint = new Paint();
        canvas.drawBitmap(posterBitmap, 0, 0, paint);
        // The block width is the larger of image 0's width and the row width, which adds gaps of
        // 10, 40 and 40 between images 1 to 4. For example, image 0 at 300 and a row of 100, 100,
        // 80 and 80 give a row of 450, so 450 is used.
        int valueWidth = collageBitmaps.get(0).getWidth();
        int doubleWidth = collageBitmaps.get(1).getWidth() + collageBitmaps.get(2).getWidth() + 10 + collageBitmaps.get(3).getWidth() + collageBitmaps.get(4).getWidth() + 40 + 40;
        valueWidth = valueWidth >= doubleWidth ? valueWidth : doubleWidth;
        int topValue = 0;
        int valueHeight = 0;
        // The block height is image 0, a 12 pixel gap, then the row height taken from image 1.
        valueHeight += collageBitmaps.get(0).getHeight() + 12;
        topValue += valueHeight + collageBitmaps.get(1).getHeight();
        int drawLeft = (posterBitmap.getWidth() - valueWidth) / 2;
        // With a poster height of 1000, image 0 at 60 high and image 1 at 100 high, topValue is
        // 172 and drawTop is 1000 - 172 - 24 = 804.
        int drawTop = posterBitmap.getHeight() - topValue - 24;
        canvas.drawBitmap(collageBitmaps.get(0), drawLeft, drawTop, paint);
        // Each row image shares one top y, the bottom of image 0 plus 12. drawLeft then advances
        // by each drawn width plus the following gap.
        canvas.drawBitmap(collageBitmaps.get(1), drawLeft, drawTop + collageBitmaps.get(0).getHeight() + 12, paint);

        drawLeft += collageBitmaps.get(1).getWidth() + 10;
        canvas.drawBitmap(collageBitmaps.get(2), drawLeft, drawTop + collageBitmaps.get(0).getHeight() + 12, paint);

        drawLeft += collageBitmaps.get(2).getWidth() + 40;
        canvas.drawBitmap(collageBitmaps.get(3), drawLeft, drawTop + collageBitmaps.get(0).getHeight() + 12, paint);

        drawLeft += collageBitmaps.get(3).getWidth() + 40;
        canvas.drawBitmap(collageBitmaps.get(4), drawLeft, drawTop + collageBitmaps.get(0).getHeight() + 12, paint);
        // Image 5 uses the same centred left edge but a fixed y of 24 from the top, apart from the
        // lower block.
        canvas.drawBitmap(collageBitmaps.get(5), (posterBitmap.getWidth() - valueWidth) / 2, 24, paint);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        // Every overlay in the list is recycled, including any past index 5. The poster passed in
        // is not recycled.
        for (int i = 0; i < collageBitmaps.size(); i++) {
            BitmapUtils.recycle(collageBitmaps.get(i));
        }
        return finalPosterBitmap;
    }

    /**
     * drawing style two
     */
    private Bitmap drawStyleTwo(Bitmap posterBitmap, List<Bitmap> collageBitmaps) {
        // Style two needs five overlays and draws into an RGB_565 bitmap, so the result has no
        // alpha channel.
        Bitmap finalPosterBitmap = Bitmap.createBitmap(posterBitmap.getWidth(), posterBitmap.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(finalPosterBitmap);
        Paint paint = new Paint();
        canvas.drawBitmap(posterBitmap, 0, 0, paint);

        // The block width counts only the bottom row of images 2 to 4 with two 40 pixel gaps.
        // Images 0 and 1 above it are not counted.
        int valueWidth = collageBitmaps.get(2).getWidth() + collageBitmaps.get(3).getWidth() + collageBitmaps.get(4).getWidth() + 40 + 40;
        int valueHeight = 0;
        int topValue = 0;
        // valueHeight ends as image 0's height + 32 + image 2's height, the full block height,
        // which is then lifted 24 pixels off the bottom.
        topValue += 32 + collageBitmaps.get(0).getHeight();
        valueHeight += topValue + collageBitmaps.get(2).getHeight();
        int drawLeft = (posterBitmap.getWidth() - valueWidth) / 2;
        int drawTop = posterBitmap.getHeight() - valueHeight - 24;
        canvas.drawBitmap(collageBitmaps.get(0), drawLeft, drawTop, paint);
        // Image 1 sits 20 pixels right of image 0 with its bottom edge level with image 0's
        // bottom, so a shorter image 1 starts lower.
        canvas.drawBitmap(collageBitmaps.get(1), drawLeft + collageBitmaps.get(0).getWidth() + 20, drawTop + collageBitmaps.get(0).getHeight() - collageBitmaps.get(1).getHeight(), paint);

        canvas.drawBitmap(collageBitmaps.get(2), drawLeft, drawTop + collageBitmaps.get(0).getHeight() + 32, paint);
        drawLeft += collageBitmaps.get(2).getWidth() + 40;
        canvas.drawBitmap(collageBitmaps.get(3), drawLeft, drawTop + collageBitmaps.get(0).getHeight() + 32, paint);
        drawLeft += collageBitmaps.get(3).getWidth() + 40;
        canvas.drawBitmap(collageBitmaps.get(4), drawLeft, drawTop + collageBitmaps.get(0).getHeight() + 32, paint);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        for (int i = 0; i < collageBitmaps.size(); i++) {
            BitmapUtils.recycle(collageBitmaps.get(i));
        }
        return finalPosterBitmap;
    }


    private Bitmap drawStyleThree(Bitmap poster, List<Bitmap> collageBitmaps) {
        // Style three needs six overlays in three rows. Images 0, 1 and 2 are bottom-aligned along
        // the top row with 20 pixel gaps, image 3 sits alone in the middle, and images 4 and 5
        // share the bottom row with 200 pixels between them.
        Bitmap finalPosterBitmap = Bitmap.createBitmap(poster.getWidth(), poster.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalPosterBitmap);
        Paint paint = new Paint();
        canvas.drawBitmap(poster, 0, 0, paint);
        // Only the bottom row sets the width. For example, images 4 and 5 at 150 wide each give
        // 500, so on a 1080 wide poster drawLeft is 290.
        int valueWidth = 200 + collageBitmaps.get(4).getWidth() + collageBitmaps.get(5).getWidth();
        int topValue = 0;
        topValue += collageBitmaps.get(0).getHeight() + 20 + collageBitmaps.get(3).getHeight() + 20 + collageBitmaps.get(4).getHeight();//左侧height
        int drawLeft = (poster.getWidth() - valueWidth) / 2;
        // The full three-row height plus the 24 pixel margin is taken from the poster height to
        // find the top of the block.
        int drawTop = poster.getHeight() - topValue - 24;

        canvas.drawBitmap(collageBitmaps.get(0), drawLeft, drawTop, paint);
        canvas.drawBitmap(collageBitmaps.get(1), drawLeft + collageBitmaps.get(0).getWidth() + 20, drawTop + collageBitmaps.get(0).getHeight() - collageBitmaps.get(1).getHeight(), paint);
        canvas.drawBitmap(collageBitmaps.get(2), drawLeft + collageBitmaps.get(0).getWidth() + 20 + collageBitmaps.get(1).getWidth() + 20, drawTop + collageBitmaps.get(0).getHeight() - collageBitmaps.get(2).getHeight(), paint);
        canvas.drawBitmap(collageBitmaps.get(3), drawLeft, drawTop + collageBitmaps.get(0).getHeight() + 20, paint);
        canvas.drawBitmap(collageBitmaps.get(4), drawLeft, drawTop + collageBitmaps.get(0).getHeight() + 20 + collageBitmaps.get(3).getHeight() + 20, paint);
        // Image 5's left edge is image 4's right edge plus the 200 pixel gap.
        canvas.drawBitmap(collageBitmaps.get(5), drawLeft + 200 + collageBitmaps.get(4).getWidth(), drawTop + collageBitmaps.get(0).getHeight() + 20 + collageBitmaps.get(3).getHeight() + 20, paint);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        for (int i = 0; i < collageBitmaps.size(); i++) {
            BitmapUtils.recycle(collageBitmaps.get(i));
        }
        return finalPosterBitmap;
    }

    /**
     * drawing style four
     */
    private Bitmap drawStyleFour(Bitmap posterBitmap, List<Bitmap> collageBitmaps) {
        // Style four is style one without image 5 and with a 30 pixel gap under image 0; it needs
        // five overlays.
        Bitmap finalPosterBitmap = Bitmap.createBitmap(posterBitmap.getWidth(), posterBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalPosterBitmap);
        Paint paint = new Paint();
        canvas.drawBitmap(posterBitmap, 0, 0, paint);

        // Unlike style one, the width is the row of images 1 to 4 with gaps of 10, 40 and 40 only,
        // so a wider image 0 can run past the right of the centred block.
        int valueWidth = collageBitmaps.get(1).getWidth() + 10 + collageBitmaps.get(2).getWidth() + collageBitmaps.get(3).getWidth() + collageBitmaps.get(4).getWidth() + 40 + 40;
        int topValue = 0;
        topValue += 30 + collageBitmaps.get(0).getHeight() + collageBitmaps.get(1).getHeight();
        int drawLeft = (posterBitmap.getWidth() - valueWidth) / 2;
        int drawTop = posterBitmap.getHeight() - topValue - 24;
        canvas.drawBitmap(collageBitmaps.get(0), drawLeft, drawTop, paint);
        canvas.drawBitmap(collageBitmaps.get(1), drawLeft, drawTop + collageBitmaps.get(0).getHeight() + 30, paint);

        drawLeft += collageBitmaps.get(1).getWidth() + 10;
        canvas.drawBitmap(collageBitmaps.get(2), drawLeft, drawTop + collageBitmaps.get(0).getHeight() + 30, paint);

        drawLeft += collageBitmaps.get(2).getWidth() + 40;
        canvas.drawBitmap(collageBitmaps.get(3), drawLeft, drawTop + collageBitmaps.get(0).getHeight() + 30, paint);

        drawLeft += collageBitmaps.get(3).getWidth() + 40;
        canvas.drawBitmap(collageBitmaps.get(4), drawLeft, drawTop + collageBitmaps.get(0).getHeight() + 30, paint);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        for (int i = 0; i < collageBitmaps.size(); i++) {
            BitmapUtils.recycle(collageBitmaps.get(i));
        }
        return finalPosterBitmap;
    }
}

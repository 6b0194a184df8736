/*
 * Composes a collage by drawing a background bitmap at full size onto a new bitmap of the same
 * dimensions, then placing overlay photos in one of three fixed arrangements that end 24 pixels
 * above the bottom edge. CollageTask calls drawLayout with the photos already scaled, and
 * layoutIndex 1 to 3 picks the arrangement. Each arrangement reads photos by fixed index, so the
 * list must hold at least four or six entries. After drawing, every photo in the list is handed to
 * BitmapUtils.recycle, so callers must not use them again.
 */
package com.velbenor.sports.collage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.velbenor.sports.util.BitmapUtils;

import java.util.List;

/**
 * 拼接样式1
 */
public class CollageLayoutOne extends CollageTask {
    public CollageLayoutOne(Bitmap bitmap, CollageLauncher.ResultCallback callback, int rotation, int quality, List<Bitmap> images, int targetWidth) {
        super(bitmap, callback, rotation, quality, images, targetWidth);
    }

    /**
     * Returns a new bitmap for indices 1 to 3. Any other index returns the very background object
     * passed in, and in that case no photo is released.
     */
    @Override
    protected Bitmap drawLayout(Bitmap background, List<Bitmap> photos, int layoutIndex) {
        Bitmap composed = background;
        switch (layoutIndex){
            case 1:
                composed = drawFourPhotos(background, photos);
                break;
            case 2:
                composed = drawSixPhotos(background, photos);
                break;
            case 3:
                composed = drawFourPhotosAlt(background, photos);
                break;
            default:
                break;
        }
        return composed;
    }

    /**
     * Places photos 0 and 1 side by side in a top row with their bottoms aligned, then photos 2
     * and 3 in a row below, starting at x = 60. The result is RGB_565, so it has no alpha channel
     * and uses 2 bytes per pixel, unlike the other two arrangements.
     */
    private Bitmap drawFourPhotos(Bitmap background, List<Bitmap> photos) {
        Bitmap composed = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(composed);
        Paint paint = new Paint();
        canvas.drawBitmap(background, 0, 0, paint);

        int contentWidth = photos.get(2).getWidth() + photos.get(3).getWidth() + 100;
        int contentHeight = photos.get(0).getHeight() + 32 + photos.get(2).getHeight();
        int xOffset = 60;
        // Example: with a background 800 high, photo 0 200 high and photo 2 150 high,
        // contentHeight is 382 and the top row starts at y = 394. Photo 2 then ends at 776, which
        // is 24 above the bottom. If the content is taller than the background minus 24, this goes
        // negative and the top row is clipped at the canvas edge.
        int yOffset = background.getHeight() - contentHeight - 24;//底部贴边

        //第一张
        canvas.drawBitmap(photos.get(0), xOffset, yOffset, paint);
        //第二张
        xOffset += photos.get(0).getWidth() + 20;//间隔
        // Moving down by the height difference puts photo 1's bottom on photo 0's bottom; with
        // heights 200 and 120, photo 1 starts 80 pixels lower.
        yOffset += photos.get(0).getHeight() - photos.get(1).getHeight();//底部对齐
        canvas.drawBitmap(photos.get(1),  xOffset, yOffset, paint);
        //第三张
        xOffset -= photos.get(0).getWidth() + 20;//回到左边
        // At this point yOffset is the shared bottom edge minus photo 1's height. Adding that
        // height back gives the top row's bottom plus 32, whatever photo 1's size.
        yOffset += photos.get(1).getHeight() + 32;//在第一张下方, 间隔32
        canvas.drawBitmap(photos.get(2),  xOffset, yOffset, paint);
        //第四张
        xOffset += photos.get(2).getWidth() + 100;
        // Photo 3 shares photo 2's top edge and sits 100 pixels to its right.
        canvas.drawBitmap(photos.get(3),  xOffset, yOffset, paint);

        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();

        // Every entry in the list is released, including any beyond index 3, so the list is spent
        // once this returns.
        for (int i = 0; i < photos.size(); i++) {
            BitmapUtils.recycle(photos.get(i));
        }
        return composed;
    }

    /**
     * Draws a top row of photos 0, 1 and 2 aligned on photo 0's bottom edge, then photo 3 under
     * the left end. Photos 4 and 5 form a bottom row 200 pixels apart. Only that bottom row's
     * width decides the horizontal centring.
     */
    private Bitmap drawSixPhotos(Bitmap background, List<Bitmap> photos){
        Bitmap composed = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(composed);
        Paint paint = new Paint();
        canvas.drawBitmap(background, 0, 0, paint);

        int contentWidth = photos.get(4).getWidth() + 200 + photos.get(5).getWidth();

        // Photo 0's height stands for the whole top row because photos 1 and 2 are bottom-aligned
        // to it; if either is taller than photo 0, it reaches above this block.
        int contentHeight = photos.get(0).getHeight() + 20 + photos.get(3).getHeight() + 20 + photos.get(4).getHeight();

        // Example: with a background 1080 wide and photos 4 and 5 each 300 wide, contentWidth is
        // 800 and the left column starts at x = 140. A bottom row wider than the background gives
        // a negative start.
        int xOffset = (background.getWidth() - contentWidth ) / 2;//水平方向居中
        int yOffset = background.getHeight() - contentHeight - 24;//底部贴边

        //第一张
        canvas.drawBitmap(photos.get(0), xOffset, yOffset, paint);
        //第二张
        xOffset += photos.get(0).getWidth() + 20;//间隔
        yOffset += photos.get(0).getHeight() - photos.get(1).getHeight();//底部对齐
        canvas.drawBitmap(photos.get(1),  xOffset, yOffset, paint);
        //第三张
        xOffset += photos.get(1).getWidth() + 20;//间隔
        yOffset += photos.get(1).getHeight() - photos.get(2).getHeight();//底部对齐
        canvas.drawBitmap(photos.get(2),  xOffset, yOffset, paint);
        //第四张
        xOffset -= photos.get(0).getWidth() + photos.get(1).getWidth() + 40;//回到左边
        // The subtraction above removes both widths and both 20-pixel gaps, which returns to the
        // first photo's x. yOffset is the shared bottom minus photo 2's height, so this step lands
        // exactly 20 below the top row.
        yOffset += photos.get(2).getHeight() + 20;//间隔
        canvas.drawBitmap(photos.get(3),  xOffset, yOffset, paint);
        //第五张
        yOffset += photos.get(3).getHeight() + 20;//间隔
        canvas.drawBitmap(photos.get(4),  xOffset, yOffset, paint);
        //第六张
        xOffset += photos.get(4).getWidth() + 200;//间隔
        canvas.drawBitmap(photos.get(5),  xOffset, yOffset, paint);

        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();

        for (int i = 0; i < photos.size(); i++) {
            BitmapUtils.recycle(photos.get(i));
        }
        return composed;
    }

    /**
     * Puts photo 0 alone at x = 60, with photos 1, 2 and 3 in a row beneath it separated by 10 and
     * 100 pixels. Photo 1's height is taken as the row height, so a taller photo 2 or 3 extends
     * into the 24-pixel bottom margin.
     */
    private Bitmap drawFourPhotosAlt(Bitmap background, List<Bitmap> photos) {
        Bitmap composed = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(composed);
        Paint paint = new Paint();
        canvas.drawBitmap(background, 0, 0, paint);

        int contentWidth = photos.get(1).getWidth() + 10 + photos.get(2).getWidth() + 100 + photos.get(3).getWidth();
        int contentHeight = photos.get(0).getHeight() + 30 + photos.get(1).getHeight();
        int xOffset = 60;
        int yOffset = background.getHeight() - contentHeight - 24;//底部贴边

        //第一张
        canvas.drawBitmap(photos.get(0), xOffset, yOffset, paint);
        //第二张
        yOffset += photos.get(0).getHeight() + 30;//间隔
        canvas.drawBitmap(photos.get(1),  xOffset, yOffset, paint);
        //第三张
        xOffset += photos.get(1).getWidth() + 10;//间隔
        canvas.drawBitmap(photos.get(2),  xOffset, yOffset, paint);
        //第四张
        xOffset += photos.get(2).getWidth() + 100;//间隔
        canvas.drawBitmap(photos.get(3),  xOffset, yOffset, paint);

        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        for (int i = 0; i < photos.size(); i++) {
            BitmapUtils.recycle(photos.get(i));
        }

        return composed;
    }
}

/*
 * Shows pictures as ViewPager pages, either zoomable with a PhotoViewAttacher and tap listener or
 * as plain images. Each picture's path is loaded through the shared ImageLoader. Returning
 * POSITION_NONE makes every notifyDataSetChanged rebuild all pages from the current list. Pages
 * are not saved or restored.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.PicInfo;
import com.velbenor.sports.views.callback.IntListener;

import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoPagerAdapter extends PagerAdapter implements View.OnClickListener {

    private List<PicInfo> pics;

    private Context context;

    private ImageLoader imageLoader = ImageLoader.getInstance();

    private DisplayImageOptions displayOptions;

    IntListener clickListener;

    private boolean zoomable;

    int screenWidth;

    public PhotoPagerAdapter(Context ctx, List<PicInfo> items, boolean zoomable) {
        this.pics = items;
        this.context = ctx;
        this.zoomable = zoomable;
        displayOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true).cacheInMemory(true).showImageForEmptyUri(R.drawable.default_icon)
                .showImageOnFail(R.drawable.default_icon).showImageOnLoading(R.drawable.default_icon)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
        screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }


    @Override
    public int getCount() {
        // One fewer page than the list holds: 5 pictures give 4 pages, positions 0 to 3, so the
        // last entry is never requested.
        return pics != null ? pics.size() - 1 : 0;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0.equals(arg1);
    }

    @Override
    public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
        arg0.removeView((View) arg2);
    }

    @Override
    public void finishUpdate(View arg0) {
    }

    @Override
    public Object instantiateItem(ViewGroup arg0, int arg1) {
        View view;
        if (zoomable) {
            view = View.inflate(context, R.layout.item_photo_show, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_img);
            // The position tag is set only in zoomable mode; onClick casts it back to an Integer.
            imageView.setTag(arg1);
            PhotoViewAttacher photoView = new PhotoViewAttacher(imageView);
            photoView.setOnPhotoTapListener(new PhotoTapListener(this));
            photoView.update();
            // The stored path is passed to the loader unchanged, with no sizing step.
            imageLoader.displayImage(pics.get(arg1).getImgPath(), imageView, displayOptions, new ScaledImageListener2(this));
        } else {
            view = View.inflate(context, R.layout.item_pager_img, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_img);
            // Plain mode sets no tag or click listener on the image.
            imageLoader.displayImage(pics.get(arg1).getImgPath(), imageView, displayOptions);
        }
        arg0.addView(view);
        return view;
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void finishUpdate(ViewGroup arg0) {
    }

    @Override
    public void onClick(View view) {
        // Reports the page's position to the listener's onPositionRemoved, for example 2 for the
        // third page. Nothing happens when no listener is set.
        int pos = (Integer) view.getTag();
        if (clickListener != null) {
            clickListener.onPositionRemoved(pos);
        }
    }

    public void setClickListener(IntListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every existing page as stale, so after notifyDataSetChanged each page is destroyed
        // and instantiated again from the current list.
        return POSITION_NONE;
    }
}

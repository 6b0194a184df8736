/*
 * Shows a list of image entries as ViewPager pages in one of two modes chosen at construction. In
 * zoomable mode each page gets a PhotoViewAttacher and loads the full image URL with a load
 * listener that receives this adapter. Otherwise the page loads a scaled URL once the view is
 * measured, and taps send the page position to an IntListener. Pages are not saved or restored.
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
import com.velbenor.sports.model.bean.ImageInfo;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.callback.IntListener;

import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagesPagerAdapter extends PagerAdapter implements View.OnClickListener {

    private List<ImageInfo> images;

    private Context context;

    private ImageLoader imageLoader = ImageLoader.getInstance();

    private DisplayImageOptions displayOptions;

    private IntListener clickListener;

    private boolean zoomable;

    int screenWidth;

    public ImagesPagerAdapter(Context ctx, List<ImageInfo> items, boolean zoomable) {
        this.images = items;
        this.context = ctx;
        this.zoomable = zoomable;
        // EXACTLY scale type with RGB_565, disk and memory caching, and the default icon for
        // empty, failed and loading states.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true).cacheInMemory(true).showImageForEmptyUri(R.drawable.default_icon)
                .showImageOnFail(R.drawable.default_icon).showImageOnLoading(R.drawable.default_icon)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
        screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }


    @Override
    public int getCount() {
        // One page per image; a null list gives 0 pages.
        return images != null ? images.size() : 0;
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
            new PhotoViewAttacher(imageView).update();
            imageLoader.displayImage(images.get(arg1).getImgUrl(), imageView, displayOptions, new ImagePagerLoadListener(this));
        } else {
            view = View.inflate(context, R.layout.item_pager_img, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_img);
            // Only this mode sets the click listener and the position tag that onClick reads back.
            imageView.setOnClickListener(this);
            imageView.setTag(arg1);
            // Posted so the load runs after layout, when the view has its measured width and
            // height.
            imageView.post(new ImageLoadTask(arg1,imageView));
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

        // The cast depends on the Integer tag set in non-zoomable mode. The position is passed to
        // onPositionRemoved; for example, a tap on the third page passes 2.
        int pos = (Integer) view.getTag();
        if (clickListener != null) {
            clickListener.onPositionRemoved(pos);
        }
    }

    public void setClickListener(IntListener clickListener) {
        this.clickListener = clickListener;
    }


    class ImageLoadTask implements Runnable{

        private int position;
        private ImageView imageView;

        ImageLoadTask(int position,ImageView img){
            this.position = position;
            this.imageView = img;
        }
        @Override
        public void run() {
            // The list is read when the task runs, not when it was posted. The measured size is
            // passed along with a scale factor of 1f.
            imageLoader.displayImage(DensityUtil.getScaledUrl(images.get(position).getImgUrl(), imageView.getWidth(), imageView.getHeight(),1f), imageView, displayOptions);
        }
    }
}

/*
 * Feeds star entries to a ViewPager, inflating a fresh page for each position. Positions map back
 * into the list modulo its size, so two or more stars can be paged through as if looping. Each
 * page's image is sized and loaded after layout by a posted StarImageTask. Image taps pass the raw
 * pager position to the IntListener given to setListener. saveState and restoreState keep nothing.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.StarInfo;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.util.StringUtils;
import com.velbenor.sports.views.callback.IntListener;

import java.util.List;

/**
 * 天天达人的ViewPager Adapter
 */
public class StarPagerAdapter extends BasePagerAdapter implements View.OnClickListener {

    private ImageLoader mImageLoader = ImageLoader.getInstance();

    private List<StarInfo> mStars;
    private DisplayImageOptions mDisplayOptions;

    private int mDisplayWidth;
    private Context mContext;

    //是否循环展示
    private boolean mLoopEnabled;

    private IntListener mListener;

    public StarPagerAdapter(Context context, List<StarInfo> stars) {
        this.mStars = stars;
        this.mContext = context;
        this.mDisplayOptions = new DisplayImageOptions.Builder().cacheOnDisk(true)
            .cacheInMemory(true).showImageForEmptyUri(R.drawable.default_icon).showImageOnFail(R.drawable.default_icon)
            .showImageOnLoading(R.drawable.default_icon).imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        this.mDisplayWidth = wm.getDefaultDisplay().getWidth();
    }

    /**
     *  实现循环播放，个数将扩大1000倍 
     */
    @Override
    public int getCount() {
        // Three stars give 3000 pages, and a single star gives 1. A null or empty list gives 0.
        return mStars != null ? mStars.size() > 1 ? mStars.size() * 1000 : mStars.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so the key the pager holds is the view.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes a page when the pager discards it, pairing with the addView in instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View convertView = View.inflate(mContext, R.layout.item_main_star, null);
        ImageView iconView = (ImageView) convertView.findViewById(R.id.iv_img);
        int height = mContext.getResources().getDimensionPixelSize(R.dimen.main_start_height);
        int padding = DensityUtil.dp2px(mContext, 5);
        // The icon takes a third of main_start_height after subtracting two 5dp paddings. For
        // example, 330 px with 15 px paddings gives 100 px.
        iconView.getLayoutParams().height = (height - 2 * padding) / 3;
        iconView.requestLayout();
        iconView.setOnClickListener(this);
        TextView nameView = (TextView) convertView.findViewById(R.id.tv_name);
        TextView categoryView = (TextView) convertView.findViewById(R.id.tv_categary);
        iconView.setOnClickListener(this);
        // The tag is the raw pager position, not the list index. With three stars, the listener
        // can receive a value such as 1504.
        iconView.setTag(Integer.valueOf(position));

        // 1504 % 3 picks the star at index 1. This is reached only when getCount is nonzero, so
        // mStars is non-empty here.
        StarInfo star = mStars.get(position % mStars.size());
        iconView.post(new StarImageTask(star, iconView));
        categoryView.setText(StringUtils.getCategoryText(mContext, star.getCategory()));
        nameView.setText(star.getUsername());

        container.addView(convertView);
        return convertView;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    class StarImageTask implements Runnable {

        private StarInfo star;
        private ImageView imageView;

        StarImageTask(StarInfo star, ImageView imageView) {
            this.star = star;
            this.imageView = imageView;
        }

        @Override
        public void run() {
            // The URL is sized to the view's laid-out width and height, which is why this runs as
            // a posted task.
            String url = DensityUtil.getSizedImageUrl(star.getImageurl(), imageView.getWidth(), imageView.getHeight());
            mImageLoader.displayImage(url, imageView, mDisplayOptions);
        }

    }

    @Override
    public void onClick(View v) {
        // Reads back the raw position tagged in instantiateItem.
        int position = (Integer) v.getTag();
        if (mListener != null) {
            mListener.onPositionRemoved(position);
        }
    }

    public void setListener(IntListener listener) {
        this.mListener = listener;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View view) {
    }

}

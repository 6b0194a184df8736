/*
 * Feeds a ViewPager with one inflated card per recommended activity. Each card shows a logo,
 * title, a category·city·date line, a fee label and an optional apply count. The page count is
 * multiplied so the pager can be swiped round many times, and each page maps back to a list entry
 * with a modulo. Logos go through the shared ImageLoader singleton twice: once right away, and
 * again from a posted task once the image view has a measured size. Pages are not saved or
 * restored.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import androidx.viewpager.widget.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ActivityRecommendInfo;
import com.velbenor.sports.model.bean.ActivityRecommendInfo.ActivityInfo;
import com.velbenor.sports.util.CategoryUtils;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.callback.IdListener;

import java.util.List;

public class ActivityPagerAdapter extends PagerAdapter implements View.OnClickListener {

    private List<ActivityInfo> activities;

    private Context context;

    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Built once in the constructor with disk and memory caching and the default icon for empty,
     * failed and loading states. It also sets power-of-two downsampling and RGB_565, which uses
     * two bytes per pixel.
     */
    private DisplayImageOptions displayOptions;

    private int screenWidth;

    private IdListener itemClickListener;

    public ActivityPagerAdapter(Context ctx, List<ActivityInfo> items) {
        this.activities = items;
        this.context = ctx;
        displayOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true).cacheInMemory(true).showImageForEmptyUri(R.drawable.default_icon)
                .showImageOnFail(R.drawable.default_icon).showImageOnLoading(R.drawable.default_icon)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565).build();
        screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    @Override
    public int getCount() {
        // With more than one activity the count is size × 1000, so 3 activities give 3000 pages. A
        // single activity gives exactly 1 page, and a null or empty list gives 0, so
        // instantiateItem never runs its modulo on an empty list.
        return activities != null ? activities.size() > 1 ? activities.size() * 1000 : activities.size() : 0;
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
        View view = View.inflate(context, R.layout.item_main_activity, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_activity);
        // The tag is the raw pager position, such as 2001, not the list index.
        imageView.setTag(arg1);

        // Maps the repeated pager position back to a list entry: with 3 activities, position 2001
        // gives 2001 % 3 = 2, the third activity.
        ActivityInfo activity = activities.get(arg1 % activities.size());

        // Posted so the load runs after layout, when getWidth and getHeight return the measured
        // size used to build the sized URL.
        imageView.post(new LogoLoadTask(activity, imageView));
        // The view has just been inflated and not laid out, so its width and height are still 0
        // here; the posted task above repeats the load with the real size.
        imageLoader.displayImage(DensityUtil.getSizedUrl(activity.getLogoUrl(), imageView.getWidth(), imageView.getHeight()), imageView, displayOptions);

        TextView productImg1 = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_product_col1 = (TextView) view.findViewById(R.id.tv_desc);
        TextView tv_product_mon1 = (TextView) view.findViewById(R.id.tv_fee_comment);

        productImg1.setText(activity.getActivityTitle());
        // Each present part gets a trailing separator and the last one is deleted below. For
        // example, a category name, an empty city and a nonzero begin time give category·date.
        StringBuilder strDesc = new StringBuilder();
        if (!TextUtils.isEmpty(CategoryUtils.getCategoryName(activity.getCategoryCode()))) {
            strDesc.append(CategoryUtils.getCategoryName(activity.getCategoryCode()));
            strDesc.append("·");
        }
        if (!TextUtils.isEmpty(activity.getCity())) {
            strDesc.append(activity.getCity());
            strDesc.append("·");
        }
        if (activity.getBeginTime() != 0) {
            strDesc.append(DateUtils.formatTime("MM月dd日", activity.getBeginTime()));
            strDesc.append("·");
        }
        if (strDesc.length() != 0) {
            strDesc.deleteCharAt(strDesc.length() - 1);
        }
        tv_product_col1.setText(strDesc.toString());

        String fee = activity.getFeeComments();
        // A missing flag or a flag of "0" shows the free label. Any other flag shows the yen sign
        // followed by the fee comment text.
        if (TextUtils.isEmpty(activity.getFeeFlag()) || "0".equals(activity.getFeeFlag())) {
            tv_product_mon1.setText("免费");
        } else {
            tv_product_mon1.setText("￥" + fee);
        }
        // Each page is inflated fresh, so with a count of 0 the count view keeps its layout
        // default and only the divider is hidden.
        if (activity.getApplyNum() != 0) {
            TextView tvApply = (TextView) view.findViewById(R.id.tv_apply_num);
            String str = context.getString(R.string.text_apply_num_go, activity.getApplyNum());
            tvApply.setText(str);
            view.findViewById(R.id.v_line1).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.v_line1).setVisibility(View.GONE);
        }

        // The page view itself is the key object handed back to the pager, which is why
        // isViewFromObject compares against it and destroyItem casts it to a View.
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
        switch (view.getId()) {

            case R.id.iv_head_icon:
                try {
                    // A tag that is not a String, or a string that is not a whole number, throws
                    // here and is only printed by the catch.
                    String id = (String) view.getTag();
                    Long.parseLong(id);
                    IdListener listener = itemClickListener;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public void setItemClickListener(IdListener clickListener) {
        this.itemClickListener = clickListener;
    }

    class LogoLoadTask implements Runnable {

        private ActivityRecommendInfo.ActivityInfo activity;
        private ImageView imageView;

        LogoLoadTask(ActivityRecommendInfo.ActivityInfo item, ImageView img) {
            activity = item;
            imageView = img;
        }

        @Override
        public void run() {
            imageLoader.displayImage(DensityUtil.getSizedUrl(activity.getLogoUrl(), imageView.getWidth(), imageView.getHeight()), imageView, displayOptions);
        }
    }

}

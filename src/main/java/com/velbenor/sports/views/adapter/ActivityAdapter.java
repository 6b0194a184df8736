/*
 * Binds a list of activity records to list rows and reuses each recycled row view. getView
 * inflates a row only when no recycled view is offered, and keeps the looked-up child views in an
 * ActivityViewHolder stored as the view's tag. It then fills in the title, address, applicant
 * count, start time with a weekday name from getWeekdayName, a type icon and a logo loaded through
 * the inherited image loader. The adapter keeps the caller's list itself, not a copy.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ActivityRecommendInfo;
import com.velbenor.sports.util.DateUtils;

import java.util.List;

/**
 * Description: 活动列表的适配器
 */
public class ActivityAdapter extends BaseImageAdapter {

    private List<ActivityRecommendInfo.ActivityInfo> activities;

    public ActivityAdapter(Context context, List<ActivityRecommendInfo.ActivityInfo> members) {
        super(context);
        this.activities = members;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return activities == null ? 0 : activities.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ActivityViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_my_activity, null);
            holder = new ActivityViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ActivityViewHolder) view.getTag();
        }

        ActivityRecommendInfo.ActivityInfo activity = activities.get(i);
        holder.titleView.setText(activity.getActivityTitle());
        holder.addressView.setText(activity.getAddress());
        holder.countView.setText(activity.getApplyNum() + "");
        // A start time of zero or less is treated as unset and the time text is not written.
        if (activity.getBeginTime() > 0) {
            // The day number comes from formatting the start time as a yyyyMMdd day string and
            // passing that string to DateUtils.dayOfWeek. The weekday name is then placed inside
            // the date pattern, so one formatDate call gives date, weekday and time together.
            int dayOfWeek = DateUtils.dayOfWeek(DateUtils.formatDate(activity.getBeginTime(), "yyyyMMdd"));
            holder.timeView.setText(DateUtils.formatDate(activity.getBeginTime(), "yyyy.MM.dd " +
                    getWeekdayName(dayOfWeek) + " HH:mm"));
        }

        switch (activity.getActivityType()) {
            case 1:
                holder.typeIcon.setImageResource(R.drawable.icon_guangfang);
                break;
            case 2:
                holder.typeIcon.setImageResource(R.drawable.icon_julebu);
                break;
            default:
                // Resource id 0 clears the image, so a recycled row from a type 1 or type 2
                // activity does not keep its old icon.
                holder.typeIcon.setImageResource(0);
                break;
        }
        mImageLoader.displayImage(activity.getLogoUrl(), holder.imageView, mOpt);

        return view;
    }

    /**
     * Maps 1 to 6 to Monday through Saturday; every other value, including 0 and 7, falls through
     * to the Sunday default.
     */
    private String getWeekdayName(int dayNumber) {
        String result = "周日";
        switch (dayNumber) {
            case 1:
                result = "周一";
                break;
            case 2:
                result = "周二";
                break;
            case 3:
                result = "周三";
                break;
            case 4:
                result = "周四";
                break;
            case 5:
                result = "周五";
                break;
            case 6:
                result = "周六";
                break;
        }
        return result;
    }

    /**
     * Holds a row's child views so a recycled row skips the findViewById lookups.
     */
    class ActivityViewHolder {

        ImageView typeIcon;
        RoundedImageView imageView;
        TextView titleView;
        TextView timeView;
        TextView addressView;
        TextView countView;

        ActivityViewHolder(View view) {
            typeIcon = (ImageView) view.findViewById(R.id.iv_type);
            imageView = (RoundedImageView) view.findViewById(R.id.iv_image);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            addressView = (TextView) view.findViewById(R.id.tv_addr);
            countView = (TextView) view.findViewById(R.id.tv_count);
        }
    }
}

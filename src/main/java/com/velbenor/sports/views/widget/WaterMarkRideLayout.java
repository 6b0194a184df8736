/*
 * Builds ride watermark overlays in three styles from one WaterMarkInfo, with at most one style
 * visible at a time. The constructor inflates the layout and fills every style's fields once.
 * onSelectedStyle records the style number and toggles visibility. getWidgetBmpList turns the
 * current style's pieces into bitmaps, and increaseTime refreshes the duration text. mCurrentStyle
 * is the shared state: 0 means no style, and 1 to 3 select a layout.
 */
package com.velbenor.sports.views.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.model.bean.WaterMarkInfo;
import com.velbenor.sports.views.WidgetStyleHost;

import java.util.ArrayList;
import java.util.List;

/**
 * 骑行水印视图
 */
public class WaterMarkRideLayout extends RelativeLayout implements WidgetStyleHost {
    private Context mContext;
    /**
     * Containers for styles 1 to 3, looked up once after inflation and reused by every later
     * method.
     */
    private RelativeLayout mStyle01Layout;
    private RelativeLayout mStyle02Layout;
    private RelativeLayout mStyle03Layout;

    /**
     * Source of distance, duration, speed and city; the duration is read again on every
     * increaseTime.
     */
    private WaterMarkInfo mMarkInfo;
    /**
     * 0 shows nothing; 1 to 3 pick mStyle01Layout to mStyle03Layout.
     */
    private int mCurrentStyle = 0;

    public WaterMarkRideLayout(Context context, WaterMarkInfo markInfo) {
        super(context);
        mContext = context;
        // Must be assigned before initWidget, which reads it to fill the text fields.
        mMarkInfo = markInfo;
        initWidget(context);
    }

    private void initWidget(Context context) {
        mContext = context;
        LayoutInflater mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates with this view as the attached parent, so the findViewById calls below search
        // the inflated children.
        mLayoutInflater.inflate(R.layout.layout_water_mark_ride, this);

        mStyle01Layout = (RelativeLayout) findViewById(R.id.camera$water_mark_style01$layout);
        mStyle02Layout = (RelativeLayout) findViewById(R.id.camera$water_mark_style02$layout);
        mStyle03Layout = (RelativeLayout) findViewById(R.id.camera$water_mark_style03$layout);

        // 风格一的内容填充
        MyTextView volumeInStyle01 = (MyTextView) mStyle01Layout
                .findViewById(R.id.style01$distance$text);
        TextView timeInStyle01 = (TextView) mStyle01Layout
                .findViewById(R.id.style01$duration$text);
        TextView countInStyle01 = (TextView) mStyle01Layout
                .findViewById(R.id.style01$speed$text);
        volumeInStyle01.setText(mMarkInfo.getDistance());
        timeInStyle01.setText(DateUtils.formatHms(mMarkInfo.getDuration()));
        // Appends the unit directly to the speed's string form; a value printing as 18.5 shows as
        // "18.5km/h".
        countInStyle01.setText(mMarkInfo.getAvgSpeed() + "" + "km/h");

        // 风格二的内容填充
        MyTextView volumeInStyle02 = (MyTextView) mStyle02Layout
                .findViewById(R.id.style02$distance$text);
        TextView timeInStyle02 = (TextView) mStyle02Layout.findViewById(R.id.style02$time$text);
        TextView countInStyle02 = (TextView) mStyle02Layout
                .findViewById(R.id.style02$city$text);
        volumeInStyle02.setText(mMarkInfo.getDistance());
        // Style 2 shows the wall-clock time at construction, not the ride duration, so
        // increaseTime leaves it alone.
        timeInStyle02.setText(DateUtils.formatDate(System.currentTimeMillis(),
                "yyyy-MM-dd HH:mm"));
        countInStyle02.setText(mMarkInfo.getCity());

        // 风格三的内容填充
        TextView volumeInStyle03 = (TextView) mStyle03Layout
                .findViewById(R.id.style03$distance$text);
        TextView timeInStyle03 = (TextView) mStyle03Layout
                .findViewById(R.id.style03$duration$text);
        volumeInStyle03.setText(mMarkInfo.getDistance());
        timeInStyle03.setText(DateUtils.formatHms(mMarkInfo.getDuration()));

        // Every style starts hidden, matching mCurrentStyle 0 until onSelectedStyle is called.
        mStyle01Layout.setVisibility(GONE);
        mStyle02Layout.setVisibility(GONE);
        mStyle03Layout.setVisibility(GONE);
    }

    @Override
    public List<Bitmap> getWidgetBmpList() {
        // A new list on each call; any style number outside 1 to 3 returns it empty.
        List<Bitmap> bmpList = new ArrayList<>();
        switch (mCurrentStyle) {
            // Style 1 gives four bitmaps: distance, the km logo, duration and speed.
            case 1:
                // View pieces are rendered through DensityUtil.createViewBitmap, while logos come
                // from decodeResource, which decodes a new bitmap on every call.
                bmpList.add(DensityUtil.createViewBitmap(mStyle01Layout
                        .findViewById(R.id.style01$distance$text)));
                bmpList.add(BitmapFactory.decodeResource(getResources(), R.drawable.img_logo_watermark_km));
                bmpList.add(DensityUtil.createViewBitmap(mStyle01Layout
                        .findViewById(R.id.style01$duration$text)));
                bmpList.add(DensityUtil.createViewBitmap(mStyle01Layout
                        .findViewById(R.id.style01$speed$text)));
                break;
            // Style 2 gives six bitmaps: distance, its unit, a logo image, the line view, time and
            // city.
            case 2:
                bmpList.add(DensityUtil.createViewBitmap(mStyle02Layout
                        .findViewById(R.id.style02$distance$text)));
                bmpList.add(DensityUtil.createViewBitmap(mStyle02Layout
                        .findViewById(R.id.style02$distance_unit$text)));
                bmpList.add(BitmapFactory.decodeResource(getResources(), R.drawable.img_logo_xiexian));
                bmpList.add(DensityUtil.createViewBitmap(mStyle02Layout
                        .findViewById(R.id.line$img)));
                bmpList.add(DensityUtil.createViewBitmap(mStyle02Layout
                        .findViewById(R.id.style02$time$text)));
                bmpList.add(DensityUtil.createViewBitmap(mStyle02Layout
                        .findViewById(R.id.style02$city$text)));
                break;
            // Style 3 gives four bitmaps: the logo first, then distance, unit and duration.
            case 3:
                bmpList.add(BitmapFactory.decodeResource(getResources(), R.drawable.img_logo2));
                bmpList.add(DensityUtil.createViewBitmap(mStyle03Layout
                        .findViewById(R.id.style03$distance$text)));
                bmpList.add(DensityUtil.createViewBitmap(mStyle03Layout
                        .findViewById(R.id.style03$distance_unit$text)));
                bmpList.add(DensityUtil.createViewBitmap(mStyle03Layout
                        .findViewById(R.id.style03$duration$text)));
                break;
            default:
                break;
        }
        return bmpList;
    }

    @Override
    public void onSelectedStyle(int style) {
        // The value is stored before the switch, so an unknown style still changes mCurrentStyle
        // but leaves visibility as it was, and getWidgetBmpList then returns an empty list.
        mCurrentStyle = style;
        switch (mCurrentStyle) {
            case 0:
                mStyle01Layout.setVisibility(GONE);
                mStyle02Layout.setVisibility(GONE);
                mStyle03Layout.setVisibility(GONE);
                break;
            case 1:
                mStyle01Layout.setVisibility(VISIBLE);
                mStyle02Layout.setVisibility(GONE);
                mStyle03Layout.setVisibility(GONE);
                break;
            case 2:
                mStyle01Layout.setVisibility(GONE);
                mStyle02Layout.setVisibility(VISIBLE);
                mStyle03Layout.setVisibility(GONE);
                break;
            case 3:
                mStyle01Layout.setVisibility(GONE);
                mStyle02Layout.setVisibility(GONE);
                mStyle03Layout.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void increaseTime() {
        // Only styles 1 and 3 show a duration. The text is re-read from mMarkInfo, so the ride
        // time must be advanced there before this is called.
        if (mCurrentStyle == 1) {
            TextView timeInStyle01 = (TextView) mStyle01Layout
                    .findViewById(R.id.style01$duration$text);
            timeInStyle01.setText(DateUtils.formatHms(mMarkInfo.getDuration()));
        } else if (mCurrentStyle == 3) {
            TextView timeInStyle03 = (TextView) mStyle03Layout
                    .findViewById(R.id.style03$duration$text);
            timeInStyle03.setText(DateUtils.formatHms(mMarkInfo.getDuration()));
        }
    }

    @Override
    public int getCurrentStyle() {
        return mCurrentStyle;
    }
}

/*
 * Builds a run watermark overlay with three alternative panels, all filled at construction from a
 * WaterMarkInfo: distance, calories, duration and pace, or distance with the current date and time
 * and the city. onSelectedStyle records the chosen number in mCurrentStyle and shows the matching
 * panel. getWidgetBmpList then converts that panel's pieces and some drawables into an ordered
 * bitmap list, and increaseTime refreshes its duration text from the same mMarkInfo. Style 0 shows
 * nothing and yields no bitmaps.
 */
package com.velbenor.sports.views.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.WaterMarkInfo;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.WidgetStyleHost;

import java.util.ArrayList;
import java.util.List;

public class WaterMarkRunLayout extends RelativeLayout implements WidgetStyleHost{

    private Context mContext;
    /**
     * 0 means no panel, and 1 to 3 select mStyle01Layout to mStyle03Layout. Other values are kept
     * but match no case below.
     */
    private int mCurrentStyle = 0;
    private WaterMarkInfo mMarkInfo;
    /**
     * Looked up once in initWidget. All later methods use them without null checks, so the
     * inflated layout must define all three ids.
     */
    private RelativeLayout mStyle01Layout, mStyle02Layout, mStyle03Layout;

    /**
     * The info must be set before initWidget, which reads its getters immediately; a null info
     * fails there.
     */
    public WaterMarkRunLayout(Context context, WaterMarkInfo info){
        super(context);
        mContext = context;
        mMarkInfo = info;
        initWidget(context);
    }

    /**
     * Populates every panel, including hidden ones, so a later style switch needs only visibility
     * changes.
     */
    private void initWidget(Context context){
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root makes the panels children of this view, so findViewById
        // below finds them.
        inflater.inflate(R.layout.layout_water_mark_run,this);

        mStyle01Layout = (RelativeLayout) findViewById(R.id.camera$water_mark_style01$layout);
        mStyle02Layout = (RelativeLayout) findViewById(R.id.camera$water_mark_style02$layout);
        mStyle03Layout = (RelativeLayout) findViewById(R.id.camera$water_mark_style03$layout);

        // The distance view must be a MyTextView in the layout, or this cast throws
        // ClassCastException.
        MyTextView style01DistanceText = (MyTextView) mStyle01Layout.findViewById(R.id.style01$distance$text);
        TextView style01KcalText = (TextView) mStyle01Layout.findViewById(R.id.style01$kcal$text);
        TextView style01DurationText = (TextView) mStyle01Layout.findViewById(R.id.style01$duration$text);
        TextView style01PaceText = (TextView) mStyle01Layout.findViewById(R.id.style01$pace$text);
        style01DistanceText.setText(mMarkInfo.getDistance());
        // Joins the calorie value, one space and the localized text_kcal string. A kcal of 300
        // shows 300 followed by a space and that string.
        style01KcalText.setText(mMarkInfo.getKcal()+" "+mContext.getString(R.string.text_kcal));
        style01DurationText.setText(DateUtils.formatHms(mMarkInfo.getDuration()));
        style01PaceText.setText(mMarkInfo.getAvgPace());

        MyTextView style02DistanceText = (MyTextView) mStyle02Layout.findViewById(R.id.style02$distance$text);
        TextView style02TimeText = (TextView) mStyle02Layout.findViewById(R.id.style02$time$text);
        TextView style02CityText = (TextView) mStyle02Layout.findViewById(R.id.style02$city$text);
        style02DistanceText.setText(mMarkInfo.getDistance());
        // The current time is captured once, at minute precision in 24-hour form, and never
        // refreshed by this class.
        style02TimeText.setText(DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));
        style02CityText.setText(mMarkInfo.getCity());

        TextView style03DistanceText = (TextView) mStyle03Layout.findViewById(R.id.style03$distance$text);
        TextView style03DurationText = (TextView) mStyle03Layout.findViewById(R.id.style03$duration$text);
        TextView style03PaceText = (TextView) mStyle03Layout.findViewById(R.id.style03$pace$text);
        style03DistanceText.setText(mMarkInfo.getDistance());
        style03DurationText.setText(DateUtils.formatHms(mMarkInfo.getDuration()));
        style03PaceText.setText(mMarkInfo.getAvgPace());

        // Hidden at start so the display agrees with the initial mCurrentStyle of 0.
        mStyle01Layout.setVisibility(View.GONE);
        mStyle02Layout.setVisibility(View.GONE);
        mStyle03Layout.setVisibility(View.GONE);
    }

    /**
     * Builds a fresh list on every call. Drawables are decoded anew by
     * BitmapFactory.decodeResource, and views are passed to DensityUtil.viewToBitmap, in an order
     * fixed per style. Style 0 or an unknown style returns an empty list.
     */
    @Override
    public List<Bitmap> getWidgetBmpList() {

        List<Bitmap> list = new ArrayList<>();
        switch (mCurrentStyle){
            case 0:
                break;
            case 1:
                // Style 1 gives five entries, with a drawable second, between distance and the
                // kcal, duration and pace views.
                list.add(DensityUtil.viewToBitmap(mStyle01Layout.findViewById(R.id.style01$distance$text)));
                list.add(BitmapFactory.decodeResource(getResources(), R.drawable.img_logo_watermark_km));
                list.add(DensityUtil.viewToBitmap(mStyle01Layout.findViewById(R.id.style01$kcal$text)));
                list.add(DensityUtil.viewToBitmap(mStyle01Layout.findViewById(R.id.style01$duration$text)));
                list.add(DensityUtil.viewToBitmap(mStyle01Layout.findViewById(R.id.style01$pace$text)));
                break;
            case 2:
                // Style 2 gives six entries: distance, unit, a drawable, the divider line$img,
                // time and city.
                list.add(DensityUtil.viewToBitmap(mStyle02Layout.findViewById(R.id.style02$distance$text)));
                list.add(DensityUtil.viewToBitmap(mStyle02Layout.findViewById(R.id.style02$distance_unit$text)));
                list.add(BitmapFactory.decodeResource(getResources(),R.drawable.img_logo_xiexian));
                list.add(DensityUtil.viewToBitmap(mStyle02Layout.findViewById(R.id.line$img)));
                list.add(DensityUtil.viewToBitmap(mStyle02Layout.findViewById(R.id.style02$time$text)));
                list.add(DensityUtil.viewToBitmap(mStyle02Layout.findViewById(R.id.style02$city$text)));
                break;
            case 3:
                // Style 3 starts with a drawable, then distance, unit, pace and duration.
                list.add(BitmapFactory.decodeResource(getResources(), R.drawable.img_logo2));
                list.add(DensityUtil.viewToBitmap(mStyle03Layout.findViewById(R.id.style03$distance$text)));
                list.add(DensityUtil.viewToBitmap(mStyle03Layout.findViewById(R.id.style03$distance_unit$text)));
                list.add(DensityUtil.viewToBitmap(mStyle03Layout.findViewById(R.id.style03$pace$text)));
                list.add(DensityUtil.viewToBitmap(mStyle03Layout.findViewById(R.id.style03$duration$text)));
                break;
        }

        return list;
    }

    /**
     * Saves the position first, so getWidgetBmpList and increaseTime use it even when no case
     * matches and visibilities are left unchanged. For 1 to 3, only the chosen panel is VISIBLE.
     */
    @Override
    public void onSelectedStyle(int positon) {
        mCurrentStyle = positon;
        switch (mCurrentStyle){
            case 0:
                mStyle01Layout.setVisibility(View.GONE);
                mStyle02Layout.setVisibility(View.GONE);
                mStyle03Layout.setVisibility(View.GONE);
                break;
            case 1:
                mStyle01Layout.setVisibility(View.VISIBLE);
                mStyle02Layout.setVisibility(View.GONE);
                mStyle03Layout.setVisibility(View.GONE);
                break;
            case 2:
                mStyle01Layout.setVisibility(View.GONE);
                mStyle02Layout.setVisibility(View.VISIBLE);
                mStyle03Layout.setVisibility(View.GONE);
                break;
            case 3:
                mStyle01Layout.setVisibility(View.GONE);
                mStyle02Layout.setVisibility(View.GONE);
                mStyle03Layout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Refreshes the duration only for styles 1 and 3; style 2 has no duration view. The text is
     * reread from mMarkInfo, so it moves only when that object's duration has changed. A panel
     * that is hidden at this moment keeps its older text.
     */
    @Override
    public void increaseTime() {

        if(mCurrentStyle == 1){
            TextView style01DurationText = (TextView) mStyle01Layout.findViewById(R.id.style01$duration$text);
            style01DurationText.setText(DateUtils.formatHms(mMarkInfo.getDuration()));
        }else if(mCurrentStyle == 3){
            TextView style03DurationText = (TextView) mStyle03Layout.findViewById(R.id.style03$duration$text);
            style03DurationText.setText(DateUtils.formatHms(mMarkInfo.getDuration()));
        }
    }

    @Override
    public int getCurrentStyle() {
        return mCurrentStyle;
    }
}

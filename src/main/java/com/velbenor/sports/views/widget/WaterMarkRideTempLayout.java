/*
 * Builds a ride watermark overlay with four alternative panels, each filled once at construction
 * from a WaterMarkInfo with distance, duration, average speed, the current date and time, or the
 * city. All panels start hidden. onSelectedStyle shows at most one panel and records its number in
 * mCurrentStyle, and getWidgetBmpList and increaseTime read that number to decide which panel's
 * views to turn into bitmaps or refresh. Style 0 means no panel. increaseTime rereads the same
 * mMarkInfo, so it reflects duration changes made on that object after construction.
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

public class WaterMarkRideTempLayout extends RelativeLayout implements WidgetStyleHost{

    private Context mContext;
    /**
     * Selected style: 0 hides everything, and 1 to 4 pick mStyle01Layout to mStyle04Layout. Any
     * other value is stored as is but matches no case in the switches below.
     */
    private int mCurrentStyle = 0;
    private WaterMarkInfo mMarkInfo;
    /**
     * Found once in initWidget by id inside the inflated layout. Every later method uses them
     * without a null check, so the layout resource must contain all four ids.
     */
    private RelativeLayout mStyle01Layout, mStyle02Layout, mStyle03Layout, mStyle04Layout;

    /**
     * mMarkInfo is assigned before initWidget runs because initWidget reads it at once. A null
     * markInfo would fail there on the first getter call.
     */
    public WaterMarkRideTempLayout(Context context, WaterMarkInfo markInfo){
        super(context);
        mContext = context;
        mMarkInfo = markInfo;
        initWidget(context);
    }

    /**
     * Fills the texts of all four panels up front, so switching styles later only toggles
     * visibility. The only text refreshed afterwards is the duration, in increaseTime.
     */
    private void initWidget(Context context){

        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated views as children of this layout, which
        // lets the plain findViewById calls below reach them.
        inflater.inflate(R.layout.layout_water_mark_ride_temp,this);

        mStyle01Layout = (RelativeLayout) findViewById(R.id.camera$water_mark_style01$layout);
        mStyle02Layout = (RelativeLayout) findViewById(R.id.camera$water_mark_style02$layout);
        mStyle03Layout = (RelativeLayout) findViewById(R.id.camera$water_mark_style03$layout);
        mStyle04Layout = (RelativeLayout) findViewById(R.id.camera$water_mark_style04$layout);

        // The first panel's child ids carry the style04 prefix, and the panel numbers and id
        // prefixes do not line up elsewhere either. Match ids per panel, not by number.
        TextView style01DistanceText = (TextView) mStyle01Layout.findViewById(R.id.style04$distance$text);
        TextView style01DurationText = (TextView) mStyle01Layout.findViewById(R.id.style04$duration$text);
        style01DistanceText.setText(mMarkInfo.getDistance());
        style01DurationText.setText(DateUtils.formatHms(mMarkInfo.getDuration()));

        // This cast needs the layout to declare a MyTextView for this distance view. A plain
        // TextView there would throw ClassCastException.
        MyTextView style02DistanceText = (MyTextView) mStyle02Layout.findViewById(R.id.style01$distance$text);
        TextView style02DurationText = (TextView) mStyle02Layout.findViewById(R.id.style01$duration$text);
        TextView style02SpeedText = (TextView) mStyle02Layout.findViewById(R.id.style01$speed$text);
        style02DistanceText.setText(mMarkInfo.getDistance());
        style02DurationText.setText(DateUtils.formatHms(mMarkInfo.getDuration()));
        // The speed is concatenated directly with km/h and no space, so an average speed of 12.5
        // displays as 12.5km/h.
        style02SpeedText.setText(mMarkInfo.getAvgSpeed()+"km/h");

        MyTextView style03DistanceText = (MyTextView) mStyle03Layout.findViewById(R.id.style02$distance$text);
        TextView style03TimeText = (TextView) mStyle03Layout.findViewById(R.id.style02$time$text);
        TextView style03CityText = (TextView) mStyle03Layout.findViewById(R.id.style02$city$text);
        style03DistanceText.setText(mMarkInfo.getDistance());
        // Stamped once with the construction time, to the minute in 24-hour form. Nothing later in
        // this class updates it.
        style03TimeText.setText(DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));
        style03CityText.setText(mMarkInfo.getCity());

        TextView style04DistanceText = (TextView) mStyle04Layout.findViewById(R.id.style03$distance$text);
        TextView style04DurationText = (TextView) mStyle04Layout.findViewById(R.id.style03$duration$text);
        style04DistanceText.setText(mMarkInfo.getDistance());
        style04DurationText.setText(DateUtils.formatHms(mMarkInfo.getDuration()));

        // Panels start hidden so that, until onSelectedStyle is called, nothing shows and the
        // screen matches mCurrentStyle 0.
        mStyle01Layout.setVisibility(View.GONE);
        mStyle02Layout.setVisibility(View.GONE);
        mStyle03Layout.setVisibility(View.GONE);
        mStyle04Layout.setVisibility(View.GONE);
    }

    /**
     * Returns the selected panel's pieces as bitmaps, in a fixed order per style. Drawables are
     * decoded afresh on each call with BitmapFactory.decodeResource, and child views go through
     * DensityUtil.viewToBitmap. Style 0 or any unknown style yields an empty list.
     */
    @Override
    public List<Bitmap> getWidgetBmpList() {

        List<Bitmap> list = new ArrayList<>();
        switch (mCurrentStyle){
            case 0:
                break;
            case 1:
                // Style 1 gives five entries: a drawable first and another last, with the
                // distance, unit and duration views between them.
                list.add(BitmapFactory.decodeResource(getResources(), R.drawable.img_qixingshuiying));

                list.add(DensityUtil.viewToBitmap(mStyle01Layout.findViewById(R.id.style04$distance$text)));
                list.add(DensityUtil.viewToBitmap(mStyle01Layout.findViewById(R.id.style04$distance_unit$text)));
                list.add(DensityUtil.viewToBitmap(mStyle01Layout.findViewById(R.id.style04$duration$text)));
                list.add(BitmapFactory.decodeResource(getResources(),R.drawable.img_foshanribaologo));

                break;
            case 2:
                // Style 2 gives four entries: a drawable sits between the distance and duration
                // views, and there is no separate unit view.
                list.add(DensityUtil.viewToBitmap(mStyle02Layout.findViewById(R.id.style01$distance$text)));
                list.add(BitmapFactory.decodeResource(getResources(), R.drawable.img_logo_watermark_km));
                list.add(DensityUtil.viewToBitmap(mStyle02Layout.findViewById(R.id.style01$duration$text)));
                list.add(DensityUtil.viewToBitmap(mStyle02Layout.findViewById(R.id.style01$speed$text)));
                break;
            case 3:
                // Style 3 gives six entries: distance, unit, a drawable, the divider view
                // line$img, time and city.
                list.add(DensityUtil.viewToBitmap(mStyle03Layout.findViewById(R.id.style02$distance$text)));
                list.add(DensityUtil.viewToBitmap(mStyle03Layout.findViewById(R.id.style02$distance_unit$text)));
                list.add(BitmapFactory.decodeResource(getResources(),R.drawable.img_logo_xiexian));
                list.add(DensityUtil.viewToBitmap(mStyle03Layout.findViewById(R.id.line$img)));
                list.add(DensityUtil.viewToBitmap(mStyle03Layout.findViewById(R.id.style02$time$text)));
                list.add(DensityUtil.viewToBitmap(mStyle03Layout.findViewById(R.id.style02$city$text)));
                break;
            case 4:
                // Style 4 puts the drawable first, followed by distance, unit and duration.
                list.add(BitmapFactory.decodeResource(getResources(), R.drawable.img_logo2));
                list.add(DensityUtil.viewToBitmap(mStyle04Layout.findViewById(R.id.style03$distance$text)));
                list.add(DensityUtil.viewToBitmap(mStyle04Layout.findViewById(R.id.style03$distance_unit$text)));
                list.add(DensityUtil.viewToBitmap(mStyle04Layout.findViewById(R.id.style03$duration$text)));
                break;
        }

        return list;
    }

    /**
     * The position is stored before the switch, so the other methods follow it even when no case
     * matches; in that case visibilities stay as they were. For 1 to 4, exactly one panel becomes
     * VISIBLE and the rest GONE.
     */
    @Override
    public void onSelectedStyle(int positon) {
        mCurrentStyle = positon;
        switch (mCurrentStyle){
            case 0:
                mStyle01Layout.setVisibility(View.GONE);
                mStyle02Layout.setVisibility(View.GONE);
                mStyle03Layout.setVisibility(View.GONE);
                mStyle04Layout.setVisibility(View.GONE);
                break;
            case 1:
                mStyle01Layout.setVisibility(View.VISIBLE);
                mStyle02Layout.setVisibility(View.GONE);
                mStyle03Layout.setVisibility(View.GONE);
                mStyle04Layout.setVisibility(View.GONE);
                break;
            case 2:
                mStyle01Layout.setVisibility(View.GONE);
                mStyle02Layout.setVisibility(View.VISIBLE);
                mStyle03Layout.setVisibility(View.GONE);
                mStyle04Layout.setVisibility(View.GONE);
                break;
            case 3:
                mStyle01Layout.setVisibility(View.GONE);
                mStyle02Layout.setVisibility(View.GONE);
                mStyle03Layout.setVisibility(View.VISIBLE);
                mStyle04Layout.setVisibility(View.GONE);
                break;
            case 4:
                mStyle01Layout.setVisibility(View.GONE);
                mStyle02Layout.setVisibility(View.GONE);
                mStyle03Layout.setVisibility(View.GONE);
                mStyle04Layout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Rewrites only the selected panel's duration from mMarkInfo.getDuration(), so the text
     * changes only if that value changed. Style 3 is skipped because its panel has no duration
     * view. Hidden panels are not refreshed, so a panel shown later keeps the duration it last
     * received.
     */
    @Override
    public void increaseTime() {

        if(mCurrentStyle == 1){
            TextView style01DurationText = (TextView) mStyle01Layout.findViewById(R.id.style04$duration$text);
            style01DurationText.setText(DateUtils.formatHms(mMarkInfo.getDuration()));
        }else if(mCurrentStyle == 2){
            TextView style02DurationText = (TextView) mStyle02Layout.findViewById(R.id.style01$duration$text);
            style02DurationText.setText(DateUtils.formatHms(mMarkInfo.getDuration()));
        }else if(mCurrentStyle == 4){
            TextView style04DurationText = (TextView) mStyle04Layout.findViewById(R.id.style03$duration$text);
            style04DurationText.setText(DateUtils.formatHms(mMarkInfo.getDuration()));
        }
    }

    @Override
    public int getCurrentStyle() {
        return mCurrentStyle;
    }
}

/*
 * Lists the offers of an integral wall from a list of string-keyed maps, each row showing logo,
 * name, description and a reward line. The reward line depends on loadType: mode 1 shows the
 * entry's button text, and any other mode shows the points with a unit name from DOW. The image
 * loader and options come from the caller and are used for each logo. valueOf turns missing values
 * into empty strings, so incomplete maps still render.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velbenor.sports.R;

import java.util.List;
import java.util.Map;

import cn.garmelin.android.DOW;

/**
 * 积分墙应用列表：图标、名称、简介、可得积分
 */
public class IntegralWallAdapter extends BaseAdapter {

    private Context context;
    private List<Map<String, Object>> ads;
    /**
     * Chosen once by the caller; 1 selects the button-text display, every other value selects the
     * points display.
     */
    private int loadType;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public IntegralWallAdapter(Context context, List<Map<String, Object>> ads, int loadType,
            ImageLoader imageLoader, DisplayImageOptions options) {
        this.context = context;
        this.ads = ads;
        this.loadType = loadType;
        this.imageLoader = imageLoader;
        this.options = options;
    }

    @Override
    public int getCount() {
        return ads != null ? ads.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return ads.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Map entries have no id of their own, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_integral_wall, null);
        }
        Map<String, Object> ad = ads.get(position);
        ((TextView) convertView.findViewById(R.id.integral_wall$name$text)).setText(valueOf(ad.get("name")));
        ((TextView) convertView.findViewById(R.id.integral_wall$desc$text)).setText(valueOf(ad.get("text")));
        // 重新打开（签到）的任务显示按钮文字，其他显示可得积分
        ((TextView) convertView.findViewById(R.id.integral_wall$point$text)).setText(loadType == 1
                ? valueOf(ad.get("button_text")) : "+" + valueOf(ad.get("point")) + DOW.getInstance(context).getUnitName());
        // A missing logo key becomes an empty string, so the loader gets "" rather than null.
        imageLoader.displayImage(valueOf(ad.get("logo")), (ImageView) convertView.findViewById(R.id.integral_wall$logo$img), options);
        return convertView;
    }

    /**
     * Maps null to "" and anything else to its toString, so a missing map key shows as blank text
     * instead of the word "null".
     */
    private static String valueOf(Object value) {
        return value != null ? value.toString() : "";
    }
}

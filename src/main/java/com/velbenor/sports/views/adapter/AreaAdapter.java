/*
 * Turns a list of areas into their names for a wheel picker.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;

import com.velbenor.sports.model.bean.AreaInfo.Area;

import java.util.List;

/**
 * 省、市、区滚轮：显示地区名称
 */
public class AreaAdapter extends ArrayWheelAdapter {

    public AreaAdapter(Context context, List<Area> areas) {
        super(context, toNames(areas));
    }

    private static String[] toNames(List<Area> areas) {
        // A null list yields an empty array. Otherwise names keep the list's order, so a wheel
        // index matches the same index in areas.
        String[] names = new String[areas != null ? areas.size() : 0];
        for (int i = 0; i < names.length; i++) {
            names[i] = areas.get(i).getName();
        }
        return names;
    }
}

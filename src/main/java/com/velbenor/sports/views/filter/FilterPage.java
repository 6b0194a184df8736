/*
 * A page that accepts the Intent returned by a filter screen and can be attached to a
 * BaseActivity. It also supplies the icon resource and title for its map switch.
 */
package com.velbenor.sports.views.filter;

import android.content.Intent;

import com.velbenor.sports.views.activitys.BaseActivity;

/**
 * 可筛选、可切换到地图的页面
 */
public interface FilterPage {
    /** 筛选页返回的条件 */
    void applyFilter(Intent data);

    void attachActivity(BaseActivity activity);

    int getMapIcon();

    String getMapTitle();
}

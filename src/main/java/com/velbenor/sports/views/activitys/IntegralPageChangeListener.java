package com.velbenor.sports.views.activitys;

import androidx.viewpager.widget.ViewPager;

/**
 * 应用列表/任务列表翻页：指示条跟着移动，选中对应的标签
 */
class IntegralPageChangeListener implements ViewPager.OnPageChangeListener {

    final IntegralWallActivity2 activity;

    IntegralPageChangeListener(IntegralWallActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        activity.updateIndicator(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectedTab.setSelected(false);
        activity.selectedTab = activity.tabViews[position];
        activity.selectedTab.setSelected(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

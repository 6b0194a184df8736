/*
 * Keeps the tab indicator and the selected tab of the record screen in step with the pager.
 */
package com.velbenor.sports.views.activitys;

import androidx.viewpager.widget.ViewPager;

/**
 * 抱大腿/当大腿记录翻页：指示条跟着移动，选中对应的标签
 */
class RecordPageListener implements ViewPager.OnPageChangeListener {

    final ActivityRecordActivity activity;

    RecordPageListener(ActivityRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Called repeatedly during a swipe, so the indicator follows the finger using the
        // fractional offset.
        activity.moveIndicator(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectedTab.setSelected(false);
        // position indexes tabs directly, so the pager must have no more pages than tabs.
        activity.selectedTab = activity.tabs[position];
        activity.selectedTab.setSelected(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

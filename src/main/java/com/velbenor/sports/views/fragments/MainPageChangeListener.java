package com.velbenor.sports.views.fragments;

import androidx.viewpager.widget.ViewPager;

/**
 * 主页面事件转换
 */
class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    final MainFragment2 owner;

    MainPageChangeListener(MainFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        owner.presenter.onBannerPageChanged(position);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        // 滚动
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 停顿等事件

    }
}

/*
 * Keeps the three guide-page indicator dots on the start screen in step with the ViewPager. When a
 * page is selected, its dot gets the img_chengsedian drawable and the other two get img_baidian.
 * Scroll progress and scroll-state changes are ignored.
 */
package com.velbenor.sports.views.activitys;

import androidx.viewpager.widget.ViewPager;

import com.velbenor.sports.R;

//ViewPager的监听器
//当ViewPager中页面的状态发生改变时调用
class AppStartPageChangeListener implements ViewPager.OnPageChangeListener
{
    final AppStartActivity activity;

    AppStartPageChangeListener(AppStartActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2)
    {

    }

    @Override
    public void onPageSelected(int arg0)
    {
        // Only pages 0 to 2 have dots, and any other index leaves all three as they were. A fourth
        // guide page would need a fourth case and a fourth icon, or its dot state would go stale.
        switch (arg0)
        {
            case 0:
                activity.guideIcon1.setBackgroundResource(R.drawable.img_chengsedian);
                activity.guideIcon2.setBackgroundResource(R.drawable.img_baidian);
                activity.guideIcon3.setBackgroundResource(R.drawable.img_baidian);
                break;
            case 1:
                activity.guideIcon1.setBackgroundResource(R.drawable.img_baidian);
                activity.guideIcon2.setBackgroundResource(R.drawable.img_chengsedian);
                activity.guideIcon3.setBackgroundResource(R.drawable.img_baidian);
                break;
            case 2:
                activity.guideIcon1.setBackgroundResource(R.drawable.img_baidian);
                activity.guideIcon2.setBackgroundResource(R.drawable.img_baidian);
                activity.guideIcon3.setBackgroundResource(R.drawable.img_chengsedian);
                break;

            default:
                break;
        }

    }

    @Override
    public void onPageScrollStateChanged(int arg0)
    {

    }
}

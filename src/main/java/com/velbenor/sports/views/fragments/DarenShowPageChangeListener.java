/*
 * Keeps the RadioGroup in step with the ViewPager. On each selected page it checks the radio child
 * at that same index. The group's children must line up one to one with the pages. The scroll
 * callbacks are left empty.
 */
package com.velbenor.sports.views.fragments;

import androidx.viewpager.widget.ViewPager;
import android.widget.RadioGroup;

class DarenShowPageChangeListener implements ViewPager.OnPageChangeListener {
    final DarenShowFragment fragment;
    final RadioGroup radioGroup;

    DarenShowPageChangeListener(DarenShowFragment activityDetailFragment,RadioGroup radioGroup) {
        this.fragment=activityDetailFragment;
        this.radioGroup=radioGroup;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        // Page i selects child i by view id; a page index at or beyond the child count yields a
        // null child here.
        radioGroup.check(radioGroup.getChildAt(i).getId());

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}

/*
 * Turns a radio group change into a page change on the activity's ViewPager.
 */
package com.velbenor.sports.views.activitys;

import android.widget.RadioGroup;

class MultiPagerCheckListener implements RadioGroup.OnCheckedChangeListener {
    final MultiPagerActivity activity;

    MultiPagerCheckListener(MultiPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int position) {
        // The checked id is used directly as the page index. Each radio button's id must therefore
        // equal its page number, for example ids 0, 1 and 2.
        activity.viewPager.setCurrentItem(position);
    }
}

/*
 * Hosts a single MyActivitysFragment at index 0 inside the multi-page container and hides the tab
 * strip, since getPageCount reports one page.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;

import com.velbenor.sports.R;

public class MyActivitysTabFragment extends MultiPagerFragment {
    @Override
    public String getTitle() {
        return "我的活动";
    }

    @Override
    public int getPageCount() {
        return 1;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        view.findViewById(R.id.v_tabs).setVisibility(View.GONE);
        addFragment(MyActivitysFragment.newInstance(0), 0);
    }
}

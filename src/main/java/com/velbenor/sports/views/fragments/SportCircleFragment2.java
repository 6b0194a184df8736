/*
 * Two-page circle screen built on MultiPagerFragment. initViews finds the badge text, attaches a
 * click listener to the tab bar, and adds SportCircleClubFragment as page 0 and MyClubFragment as
 * page 1, which matches getPageCount. showBadge may be called from any thread because it posts its
 * work through runOnUiThread.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velbenor.sports.R;

/**
 * 圈子：部落与我的部落两页；再点标签栏回到顶部，部落页显示未读角标
 */
public class SportCircleFragment2 extends MultiPagerFragment {

    /**
     * Assigned in initViews, so it is null until the fragment's views exist.
     */
    TextView badgeView;

    /**
     * The index goes into the arguments bundle under ARG_INDEX, which Android keeps when it
     * recreates the fragment.
     */
    public static SportCircleFragment2 newInstance(int index) {
        SportCircleFragment2 fragment = new SportCircleFragment2();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sport_circle2;
    }

    @Override
    public int getPageCount() {
        return 2;
    }

    @Override
    public String getTitle() {
        return "圈子";
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        badgeView = (TextView) view.findViewById(R.id.sport_circle2$badge$text);
        tabGroup.setOnClickListener(new SportCircleBackClickListener(this));
        // Page indices passed to addFragment must fit getPageCount, so 0 and 1 here.
        addFragment(SportCircleClubFragment.newInstance(0), 0);
        addFragment(MyClubFragment.newInstance(1), 1);
    }

    /**
     * The count is handed to SportCircleBadgeRunnable and run on the UI thread, so background
     * callers can use this method directly.
     */
    public void showBadge(int count) {
        runOnUiThread(new SportCircleBadgeRunnable(this, count));
    }
}

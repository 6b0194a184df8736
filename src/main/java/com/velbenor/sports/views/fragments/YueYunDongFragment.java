/*
 * Hosts YueHotSportFragment in a child container below a top bar, and lets other code change that
 * bar's background through two setters.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.view.View;

import com.velbenor.sports.R;

/**
 * 约运动：热门约运动（卡片或列表），其背景随显示方式变化
 */
public class YueYunDongFragment extends BaseFragment {

    private View topLayout;

    public static YueYunDongFragment newInstance(int index) {
        YueYunDongFragment fragment = new YueYunDongFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_yue_yundong;
    }

    @Override
    public String getTitle() {
        return "约运动";
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        topLayout = view.findViewById(R.id.yue_yundong$top$layout);
        // The check skips adding a second child when the child fragment manager already holds one
        // restored into the container, for example after the views are rebuilt.
        if (getChildFragmentManager().findFragmentById(R.id.yue_yundong$content) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.yue_yundong$content, YueHotSportFragment.newInstance(1)).commit();
        }
    }

    /**
     * topLayout is assigned in initViews, so both setters must be called after the views exist.
     * Each setter replaces the previous background.
     */
    public void setTopBackgroundColor(int color) {
        topLayout.setBackgroundColor(color);
    }

    public void setTopBackgroundResource(int resId) {
        topLayout.setBackgroundResource(resId);
    }
}

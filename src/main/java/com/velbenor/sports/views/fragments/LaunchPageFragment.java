/*
 * Shows one of three start-up pages, chosen by the "index" argument. The first two pages only set
 * a background image. The third also shows a button that tells MainPresenter the start-up flow is
 * finished.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.view.View;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.MainPresenter;

/**
 * 启动页面聚合视图
 */
public class LaunchPageFragment extends BaseFragment implements View.OnClickListener {
    private MainPresenter launcher;

    @Override
    public int getLayoutId() {
        return R.layout.item_app_start_launch;
    }

    /**
     * index 0 -> 第一页
     * index 1 -> 第二页
     * index 2 -> 第三页
     */
    public static LaunchPageFragment newInstance(int index) {
        LaunchPageFragment fragment = new LaunchPageFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        launcher = new MainPresenter(getContext());
        // Needs the arguments set by newInstance, or getArguments returns null. Any index other
        // than 0 to 2 keeps the layout's own background.
        switch (getArguments().getInt("index")) {
            case 0:
                rootView.setBackgroundResource(R.drawable.launch0);
                break;
            case 1:
                rootView.setBackgroundResource(R.drawable.launch1);
                break;
            case 2:
                // Only the last page shows the button and listens to it.
                rootView.findViewById(R.id.launch$experience$btn).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.launch$experience$btn).setOnClickListener(this);
                rootView.setBackgroundResource(R.drawable.launch2);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.launch$experience$btn:
                launcher.finishStart();
                break;
        }
    }
}

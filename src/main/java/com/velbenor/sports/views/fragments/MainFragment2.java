/*
 * Home page: a banner pager with a dot indicator in the header of a three-column show grid that
 * supports pull-to-refresh and load-more. The presenter fills both parts through setActivityList,
 * onActivitiesLoaded and showShowList. Auto-scroll runs on MSG_AUTO_SCROLL messages through the
 * inherited handler. onMessage passes each one to the presenter, and autoScrollTick moves one page
 * and posts the next message while autoScrolling is set. Visibility changes, pause, resume and
 * destroy start or cancel the pending message.
 */
package com.velbenor.sports.views.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import androidx.viewpager.widget.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velbenor.sports.R;
import com.velbenor.sports.app.AppLog;
import com.velbenor.sports.presenter.MainFragmentPresenter;
import com.velbenor.sports.model.bean.ActivityRecommendInfo;
import com.velbenor.sports.model.bean.DadaShowInfo;
import com.velbenor.sports.model.bean.StarInfo;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.activitys.BaseTabsActivity;
import com.velbenor.sports.views.activitys.TabsMainActivity;
import com.velbenor.sports.views.activitys.WebActivity;
import com.velbenor.sports.views.adapter.ActivityPagerAdapter;
import com.velbenor.sports.views.adapter.ShowListAdapter;
import com.velbenor.sports.views.callback.IdListener;
import com.velbenor.sports.views.widget.HeaderGridView;
import com.velbenor.sports.views.widget.PullToRefreshHeaderGrid;

import java.util.List;

public class MainFragment2 extends BasePagerFragment implements View.OnClickListener, AdapterView.OnItemClickListener, IdListener {
    /**
     * Delay between auto-scroll steps, 5000 ms.
     */
    public static final int AUTO_SCROLL_DELAY_MS = 5000;
    public static final int MSG_AUTO_SCROLL = 1;
    ViewPager viewPager;
    private ActivityPagerAdapter pagerAdapter;
    ShowListAdapter gridAdapter;
    HeaderGridView gridView;
    private PullToRefreshHeaderGrid refreshGrid;
    private RadioGroup indexGroup;
    MainFragmentPresenter presenter;
    /**
     * Indicator dot i gets view id RADIO_ID_BASE + i, so updateIndicator can check a dot by
     * position.
     */
    public static final int RADIO_ID_BASE = 0x101;
    /**
     * Set the first time banners load, so later loads do not post a second tick chain.
     * autoScrollTick stops reposting while it is false.
     */
    boolean autoScrolling = false;
    float downX, downY;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_2;
    }

    /**
     * viewPager, indexGroup and the "more" link live in the inflated header, so they are looked up
     * there, not in rootView. super.initViews runs last, after the presenter has been created and
     * loading started.
     */
    @Override
    protected void initViews(View rootView) {
        initImageOptions();
        refreshGrid = (PullToRefreshHeaderGrid) rootView.findViewById(R.id.lv);
        refreshGrid.setOnRefreshListener(new MainRefreshListener(MainFragment2.this));
        refreshGrid.setOnScrollListener(this);
        refreshGrid.setOnItemClickListener(this);
        gridView = refreshGrid.getRefreshableView();
        View headerView = View.inflate(getContext(), R.layout.header_main_2, null);
        gridView.setNumColumns(3);
        // 4 dp converted to pixels for both grid gaps.
        int sp = DensityUtil.dip2px(getActivity(), 4.0F);
        gridView.setHorizontalSpacing(sp);
        gridView.setVerticalSpacing(sp);
        gridView.addHeaderView(headerView);
        viewPager = (ViewPager) headerView.findViewById(R.id.vp_activity);
        // Keeps up to three banner pages alive on each side of the current one.
        viewPager.setOffscreenPageLimit(3);
        indexGroup = (RadioGroup) headerView.findViewById(R.id.group_activity_index);
        headerView.findViewById(R.id.tv_user_more).setOnClickListener(this);
        setupPagerListeners();
        presenter = new MainFragmentPresenter(this);
        presenter.showBanners();
        presenter.showDadaList();
        presenter.loadBanners();
        presenter.loadDadaShows(new MainReloadListener(this));
        super.initViews(rootView);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        startAutoScroll();
    }

    public void startAutoScroll() {
        // Starts only when the pager holds more than one child view, so a single banner never
        // scrolls.
        if (handler != null && viewPager != null && viewPager.getChildCount() > 1) {
            sendEmptyMessageDelayed2(MSG_AUTO_SCROLL, AUTO_SCROLL_DELAY_MS);
        }
    }

    public void stopAutoScroll() {
        if (handler != null) {
            handler.removeMessages(MSG_AUTO_SCROLL);
        }
    }

    public static MainFragment2 newInstance(int index) {
        MainFragment2 fragment = new MainFragment2();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void refreshData() {
        refreshGrid.setRefreshing(false);
        new MainRefreshListener(this).onRefresh(refreshGrid);
    }

    private void setupPagerListeners() {
        viewPager.setOnTouchListener(new MainTouchListener(this));
        viewPager.setOnPageChangeListener(new MainPageChangeListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so none fires after destroy.
        handler.removeMessages(MSG_AUTO_SCROLL);
    }

    /**
     * Dot size shrinks with distance from the selected position. The offset is capped at 2 and the
     * size is 5 - offset dp. For position 2, dot 2 is 5 dp, dots 1 and 3 are 4 dp, and dot 0 is 3
     * dp. The changed layout params take effect only after requestLayout.
     */
    public void updateIndicator(int position) {
        indexGroup.check(RADIO_ID_BASE + position);
        for (int i = 0; i < indexGroup.getChildCount(); i++) {
            int offset = Math.abs(position - i);
            offset = offset > 2 ? 2 : offset;
            indexGroup.getChildAt(i).getLayoutParams().width = DensityUtil.dip2px(getContext(), 5 - offset);
            indexGroup.getChildAt(i).getLayoutParams().height = DensityUtil.dip2px(getContext(), 5 - offset);
        }
        indexGroup.requestLayout();
    }

    /**
     * Stops advancing at the last index below the largest multiple of count under
     * Integer.MAX_VALUE, but keeps reposting. For count 3: 2147483647 / 3 * 3 - 1 = 2147483645. A
     * zero count or an empty pager posts nothing, which ends the chain.
     */
    public void autoScrollTick(int count) {
        if (autoScrolling) {
            if (count > 0 && viewPager != null && viewPager.getChildCount() > 0) {
                int current = viewPager.getCurrentItem();
                if (current < Integer.MAX_VALUE / count * count - 1) {
                    viewPager.setCurrentItem(current + 1, true);
                }
                // Reposts with literal 1, the same value as MSG_AUTO_SCROLL.
                sendEmptyMessageDelayed2(1, AUTO_SCROLL_DELAY_MS);
            }
        } else {
            handler.removeMessages(MSG_AUTO_SCROLL);
        }
    }

    public void setActivityList(List<ActivityRecommendInfo.ActivityInfo> list) {
        // Builds a new adapter on each call. This must run before onActivitiesLoaded, which uses
        // pagerAdapter.
        pagerAdapter = new ActivityPagerAdapter(getContext(), list);
        pagerAdapter.setItemClickListener(this);
        viewPager.setAdapter(pagerAdapter);
    }

    public void onActivitiesLoaded(int count) {
        // Skipped when detached, since the indicators and pager need a context.
        if (getActivity() != null) {
            pagerAdapter.notifyDataSetChanged();
            buildIndicators(count);
            // Starts deep into the page range at count * 100, for example page 400 for 4 banners,
            // a multiple of count.
            viewPager.setCurrentItem(count * 100);
            if (!autoScrolling) {
                sendEmptyMessageDelayed2(MSG_AUTO_SCROLL, AUTO_SCROLL_DELAY_MS);
                autoScrolling = true;
            }
        }

    }

    private void buildIndicators(int count) {
        // Builds dots only for two or more banners. With fewer, earlier dots are left as they are.
        if (count >= 2) {
            indexGroup.removeAllViews();
            for (int i = 0; i < count; i++) {
                RadioButton radio = new RadioButton(getContext());
                radio.setId(i + RADIO_ID_BASE);
                // A transparent button drawable leaves the selector background as the visible dot.
                radio.setButtonDrawable(R.color.transparent);
                // Starting sizes are 5 - i dp, floored at 3: 5, 4, then 3 for the rest. This
                // matches updateIndicator(0).
                int size = 5 - i;
                size = size < 3 ? 3 : size;
                radio.setBackgroundResource(R.drawable.yuandian_selector);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(DensityUtil.dip2px(getContext(), size), DensityUtil.dip2px(getContext(), size));
                params.leftMargin = DensityUtil.dip2px(getContext(), 5.0F);
                if (i == 0) {
                    radio.setChecked(true);
                }
                indexGroup.addView(radio, params);
            }
        }
    }

    @Override
    public String getTitleText() {
        return "哒哒运动";
    }

    @Override
    public void onMessage(Message msg) {
        // What 1 is the auto-scroll tick, and the presenter handles it.
        switch (msg.what) {
            case 1:
                presenter.refreshBannerCount();
                break;
        }
    }

    /**
     * Opens the member profile in BaseTabsActivity by its fragment class name, with no title bar.
     */
    @Override
    public void onItemId(long referenceId) {
        Bundle bundle = new Bundle();
        bundle.putLong("key_userid", referenceId);
        bundle.putBoolean("key_no_titlebar", true);
        bundle.putString("key_tag", MemberInfoFragment.class.getName());
        toActivity(BaseTabsActivity.class, bundle);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_user_more:
                openDarenList();
                break;
        }
    }

    public void openDarenList() {
        DensityUtil.openFragment(getActivity(), DarenListFragment.class.getName());
    }

    public void openStarWeb(StarInfo star) {
        Bundle stage = new Bundle();
        // The star's id is placed into the detail URL path.
        stage.putString("key_url", String.format("http://www.app.example//user/%s/detail", star.getId()));
        stage.putString("key_title", star.getUsername());
        stage.putString("key_back_title", "首页");
        toActivity(WebActivity.class, stage);

    }

    public void showShowList(List<DadaShowInfo.ShowInfo> list) {
        // The adapter update runs through MainAdapterUpdater on the UI thread.
        runOnUiThread(new MainAdapterUpdater(MainFragment2.this, list));
    }

    @Override
    public void onLoadMore2() {
        AppLog.error("loadMore");
        presenter.loadPage();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
        presenter.onDadaItemClick(position, arg3);
    }

    /**
     * gridAdapter is never assigned in this class, so it must already be set before this is
     * called. The grid then jumps back to the first item.
     */
    public void refreshGridList() {
        gridAdapter.notifyDataSetChanged();
        gridView.setSelection(0);
    }

    @Override
    public void hideLoadding() {
        refreshGrid.onRefreshComplete();
    }

    @Override
    public int getRightButtonIcon() {
        return R.drawable.icon_tianjiadarenxiu;
    }

    @Override
    public void onTabRefresh() {
        // The bottom bar is hidden only when the host is TabsMainActivity; onResetScroll shows it
        // again the same way.
        if (getActivity() != null && getActivity() instanceof TabsMainActivity) {
            ((TabsMainActivity) getActivity()).hideBottomLayout();
        }
    }

    @Override
    public void onResetScroll() {
        if (getActivity() != null && getActivity() instanceof TabsMainActivity) {
            ((TabsMainActivity) getActivity()).showBottomLayout();
        }
    }

    @Override
    @SuppressLint("Recycle")
    public void scrollToTop() {
        // Sends a cancel event first so a gesture in progress ends before the selection jumps to
        // the first item.
        if (gridAdapter != null && gridView != null) {
            MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0);
            gridView.dispatchTouchEvent(event);
            gridView.setSelection(0);
        }
    }

}

/*
 * Shows a pull-to-refresh list of activity entries through MyActivitysPresenter, with the "index"
 * argument choosing how loads run. initData creates the presenter before initViews binds the list
 * and starts the first load, because that load calls into the presenter. The presenter hands rows
 * back through setActivities, which installs the adapter. Later changes go through
 * notifyDataChanged and showEmpty, so both need setActivities to have run first. The loading and
 * empty callbacks stop the pull-to-refresh spinner.
 */
package com.velbenor.sports.views.fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velbenor.sports.R;
import com.velbenor.sports.presenter.MyActivitysPresenter;
import com.velbenor.sports.model.bean.ActivityRecommendInfo;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.PagedListView;

import java.util.ArrayList;
import java.util.List;

public class MyActivitysFragment extends BasePagerFragment implements PagedListView {
    MyActivitysPresenter presenter;
    private PullToRefreshListView refreshView;
    private com.velbenor.sports.views.adapter.ActivityAdapter adapter;
    private ListView listView5;

    /**
     * Stores the index in the arguments. Index 0 makes every load a refresh, any other value makes
     * every load call loadMore, and index 1 also selects the second title.
     */
    public static MyActivitysFragment newInstance(int index) {
        MyActivitysFragment fragment = new MyActivitysFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        presenter = new MyActivitysPresenter(this);
    }

    /**
     * Reads "index" without a null check, so the fragment must be built through newInstance. With
     * any index other than 0, even the first load goes through loadMore.
     */
    private void loadData3() {
        if (getArguments().getInt("index") == 0) {
            presenter.refresh();
        } else {
            presenter.loadMore();
        }
    }

    @Override
    public String getTitle() {
        Bundle arguments = getArguments();
        // This null check lets the title be asked for without arguments. Only index 1 gets the
        // other title; 0 and any other value fall through to the default.
        if (arguments != null && arguments.getInt("index") == 1) {
            return "关注的活动";
        }
        return "参加的活动";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_listview;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Adds a 5dp top inset, converted to pixels for the screen density.
        view.setPadding(0, DensityUtil.dip2px(getActivity(), 5.0F), 0, 0);
        refreshView = (PullToRefreshListView) view.findViewById(R.id.lv_list);
        listView5 = (ListView) refreshView.getRefreshableView();
        listView5.setDivider(new ColorDrawable(android.R.color.transparent));
        // Passes the inner ListView to the base class before the refresh listener and the first
        // load are set up.
        bindListView(listView5);
        refreshView.setOnRefreshListener(new MyActivitysRefreshListener(this));
        // The first load runs only after listView5 and refreshView exist, because the presenter's
        // answers are written into them.
        loadData3();
    }


    /**
     * Each call builds a new adapter and resets the selector and click listener, so the list shows
     * only the latest rows passed in.
     */
    public void setActivities(List<ActivityRecommendInfo.ActivityInfo> activities) {
        adapter = new com.velbenor.sports.views.adapter.ActivityAdapter(getActivity(), activities);
        listView5.setAdapter(adapter);
        listView5.setSelector(new ColorDrawable(android.R.color.transparent));
        listView5.setOnItemClickListener(new MyActivitysItemClickListener(this));
    }

    private List<ActivityRecommendInfo.ActivityInfo> createPlaceholderList() {
        List<ActivityRecommendInfo.ActivityInfo> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add(null);
        }
        return list;
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // Resets the page before loading, so a refresh with index 0 starts over. With other
        // indexes, loadMore runs from the reset page.
        presenter.resetPage();
        loadData3();
    }

    @Override
    public void onLoadMore2() {
        // Index 0 ignores load-more requests, because its loads are full refreshes.
        if (getArguments().getInt("index") != 0) {
            presenter.loadMore();
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Ends the pull-to-refresh spinner however the load finished.
        refreshView.onRefreshComplete();
    }

    @Override
    public void hideEmpty() {
        super.hideEmpty();
        refreshView.onRefreshComplete();
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        adapter.notifyDataSetChanged();
    }
}

/*
 * Lists the members of one activity in a pull-to-refresh list. The activity id comes from the
 * arguments, and the presenter's loadMemberList runs on start, on refresh and on load-more.
 * Results arrive through setMembers, which replaces the adapter, and addMembers, which appends to
 * it. Tapping a member id opens that member's profile.
 */
package com.velbenor.sports.views.fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velbenor.sports.R;
import com.velbenor.sports.presenter.DadaShowPresenter;
import com.velbenor.sports.presenter.MemberListPresenter2;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.views.LoadingView;
import com.velbenor.sports.views.adapter.MemberAdapter;
import com.velbenor.sports.views.callback.ItemIdListener;

import java.util.List;

public class MemberListFragment extends BasePagerFragment implements LoadingView
        , ItemIdListener {
    private MemberAdapter adapter;
    private MemberListPresenter2 memberPresenter;

    private PullToRefreshListView refreshLayout;
    private ListView listView;

    /**
     * Stays 0 when no arguments are given.
     */
    private long activityId;

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_listview;
    }

    @Override
    public void initData() {
        super.initData();
        Bundle args = getArguments();
        if (args != null) {
            activityId = args.getLong("key_activity_id");
        }
        memberPresenter = new MemberListPresenter2(this);
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        refreshLayout = (PullToRefreshListView) rootView.findViewById(R.id.lv_list);
        // Rows are styled on the inner ListView; pull gestures stay with the refresh wrapper.
        listView = (ListView) refreshLayout.getRefreshableView();
        listView.setDivider(new ColorDrawable(android.R.color.transparent));
        listView.setSelector(new ColorDrawable(android.R.color.transparent));
        bindListView(listView);
        refreshLayout.setOnRefreshListener(new MemberListRefreshListener(this));
        listView.setOnItemClickListener(new MemberListItemClickListener(this));
        // First load runs once the views exist, since results are written into listView.
        memberPresenter.loadMemberList(activityId);
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // Pending requests are cancelled before reloading the same activity.
        memberPresenter.cancelRequests();
        memberPresenter.loadMemberList(activityId);
    }

    @Override
    public void onLoadMore2() {
        // Load-more calls the same presenter method with the same id as the first load.
        memberPresenter.loadMemberList(activityId);

    }

    @Override
    public void hideLoading() {
        // Ends any running pull-to-refresh animation.
        refreshLayout.onRefreshComplete();
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        // The adapter stays null until setMembers runs, so an empty result arriving first only
        // runs the base handling.
        if (adapter != null) {
            refreshLayout.onRefreshComplete();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hideEmpty() {
        if (adapter != null) {
            refreshLayout.onRefreshComplete();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onIdClicked(long id) {
        DadaShowPresenter p = new DadaShowPresenter(getActivity());
        p.openMemberInfo(id);
    }

    /**
     * Creates a new adapter on each call, replacing the list's contents; data is ignored once the
     * fragment is detached.
     */
    public void setMembers(List<MemberInfo> data) {
        if (getActivity() != null) {
            adapter = new MemberAdapter(getActivity(), data);
            listView.setAdapter(adapter);
        }
    }

    /**
     * Appended data is dropped if no adapter exists yet.
     */
    public void addMembers(List<MemberInfo> data) {
        if (adapter != null) {
            adapter.addMembers(data);
        }
    }
}

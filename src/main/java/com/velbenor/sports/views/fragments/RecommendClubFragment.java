/*
 * Lists recommended clubs with the same layout and ClubListAdapter as MyClubFragment, driven by
 * RecommendClubPresenter. initViews creates the presenter, asks it to show clubs, registers itself
 * as the refresh listener and calls refreshData, which starts a pull that resets the page and
 * loads data. Load-more fetches further pages, and the presenter replies through showClubs,
 * hideLoadding and the notify methods. While attached, the fragment listens on EventBus for club
 * objects and passes each to updateClub. The right-hand add icon opens AddClubActivity.
 */
package com.velbenor.sports.views.fragments;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velbenor.sports.R;
import com.velbenor.sports.presenter.RecommendClubPresenter;
import com.velbenor.sports.model.bean.ClubShowInfo;
import com.velbenor.sports.views.activitys.AddClubActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;

public class RecommendClubFragment extends BasePagerFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {
    PullToRefreshListView refreshView;
    ListView listView;
    com.velbenor.sports.views.adapter.ClubListAdapter adapter;
    private RecommendClubPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_club;
    }

    @Override
    public String getTitle() {
        return "推荐部落";
    }

    @Override
    public int getFilterIcon() {
        return R.drawable.icon_add;
    }

    @Override
    public void onClickRight1(View v) {
        toActivity(AddClubActivity.class, null);
    }

    /**
     * Stores "index" in the arguments, but this class never reads it.
     */
    public static RecommendClubFragment newInstance(int index) {
        RecommendClubFragment fragment = new RecommendClubFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        refreshView = (PullToRefreshListView) view.findViewById(R.id.lv_list);
        presenter = new RecommendClubPresenter(this);

        presenter.showClubs();
        refreshView.setOnRefreshListener(this);

        // Must come after setOnRefreshListener, because entering the refreshing state is what
        // triggers onRefresh and the first load.
        refreshData();
    }

    @Override
    public void refreshData() {
        // Shows the refreshing state without scrolling to the header. The library then calls
        // onRefresh.
        refreshView.setRefreshing(false);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Resets paging before loading, so each pull rebuilds the list from the first page;
        // load-more only pages forward.
        presenter.resetPage();
        presenter.loadData();
    }

    @Override
    public void onLoadMore2() {
        presenter.loadMore();
    }

    @Override
    public void hideLoadding() {
        this.refreshView.onRefreshComplete();
    }

    /**
     * Runs on the UI thread. Only the first call's list is bound to the adapter; later calls just
     * notify, so the presenter must keep updating that same list.
     */
    public void showClubs(final List<ClubShowInfo.Club> clubs) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (adapter == null) {
                    adapter = new com.velbenor.sports.views.adapter.ClubListAdapter(getActivity(), clubs);
                    listView = (ListView) refreshView.getRefreshableView();
                    listView.setAdapter(adapter);
                    listView.setDivider(null);

                    listView.setDivider(new ColorDrawable(android.R.color.transparent));
                    listView.setSelector(new ColorDrawable(android.R.color.transparent));
                    listView.setOnItemClickListener(RecommendClubFragment.this);
                } else {
                    adapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Requires showClubs to have run, because adapter is null until then.
     */
    public void notifyClubsChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Forwards the row position and id so the presenter can open that club's dynamic feed.
        presenter.openClubDynamic(position, id);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEventMainThread(ClubShowInfo.Club club) {
        // Only events arriving between onAttach and onDetach reach this handler.
        presenter.updateClub(club);
    }

    public void notifyClubListChanged() {
        // Same redraw as notifyClubsChanged, and with the same need for showClubs to have run
        // first.
        adapter.notifyDataSetChanged();
    }
}

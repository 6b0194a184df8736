/*
 * Shows the user's clubs in a pull-to-refresh list through MyClubPresenter and keeps the list
 * current from EventBus events. initViews creates the presenter and asks it to show clubs. It then
 * either starts a refresh at once or leaves the first fetch to loadData, depending on the flag
 * read in initData. A pull calls loadClubs, and the presenter answers through showClubs,
 * hideLoadding and the notify methods. The fragment is registered on EventBus from onAttach to
 * onDetach, and only events arriving in that window reload or update the list.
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
import com.velbenor.sports.presenter.MyClubPresenter;
import com.velbenor.sports.model.bean.ClubShowInfo;
import com.velbenor.sports.model.info.LoginInfo;
import com.velbenor.sports.views.activitys.AddClubActivity;
import com.velbenor.sports.views.activitys.NearbyClubActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;

public class MyClubFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {
    PullToRefreshListView refreshView;
    ListView listView;
    com.velbenor.sports.views.adapter.ClubListAdapter adapter;
    private MyClubPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_club;
    }

    /**
     * Stores "index" in the arguments, but nothing in this class reads it.
     */
    public static MyClubFragment newInstance(int index) {
        MyClubFragment fragment = new MyClubFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getTitle() {
        return "部落";
    }

    /**
     * 如果一开始就立即刷新数据，则不在loadData的时候又进行一次刷新
     */
    private boolean immediateLoading = false;

    @Override
    public void initData() {
        super.initData();
        Activity activity = getActivity();
        if (activity != null) {
            // A missing extra or a missing activity leaves the flag false, so the first fetch
            // waits for loadData.
            immediateLoading = activity.getIntent().getBooleanExtra("key_immediate_loading", false);
        }
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        refreshView = (PullToRefreshListView) view.findViewById(R.id.lv_list);
        presenter = new MyClubPresenter(this);

        presenter.showClubs();
        // The listener must be set before refreshData, because entering the refreshing state is
        // what calls onRefresh.
        refreshView.setOnRefreshListener(this);
        if (immediateLoading) {
            refreshData();
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        // Skips the fetch when initViews already started one, so a start with the flag on loads
        // only once.
        if (!immediateLoading) {
            presenter.loadClubs();
        }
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

    @Override
    public void refreshData() {
        // Puts the list into the refreshing state without scrolling to the header. The library
        // then calls onRefresh, which runs loadClubs.
        refreshView.setRefreshing(false);
    }


    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        presenter.loadClubs();
    }

    @Override
    public void hideLoadding() {
        // Called by the presenter to end the spinner.
        this.refreshView.onRefreshComplete();
    }

    /**
     * Posts to the UI thread, so the presenter may call from any thread. Only the first call's
     * list is given to the adapter; later calls just notify. The presenter must therefore keep
     * changing that same list instance for updates to appear.
     */
    public void showClubs(final List<ClubShowInfo.Club> clubs) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (adapter == null) {
                    adapter = new com.velbenor.sports.views.adapter.ClubListAdapter(getActivity(), clubs);

                    listView = (ListView) refreshView.getRefreshableView();
                    listView.setAdapter(adapter);

                    listView.setDivider(new ColorDrawable(android.R.color.transparent));
                    listView.setSelector(new ColorDrawable(android.R.color.transparent));
                    listView.setOnItemClickListener(MyClubFragment.this);
                } else {
                    adapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Both notify methods dereference adapter, so they need showClubs to have run already.
     */
    public void notifyClubsChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        presenter.openClubDynamic(position, id);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEventMainThread(LoginInfo loginInfo) {
        // A login event reloads the clubs for the new session.
        presenter.loadClubs();
    }


    @SuppressWarnings("unused")
    @Subscribe
    public void onEventMainThread(AddClubActivity activity) {
        // A posted AddClubActivity instance goes through the same refresh path as a manual pull.
        refreshData();
    }

    @Override
    public int getFilterIcon() {
        return R.drawable.icon_add;
    }

    @Override
    public void onClickRight1(View v) {
        // The add icon from getFilterIcon leads to NearbyClubActivity.
        toActivity(NearbyClubActivity.class, null);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEventMainThread(ClubDetialFragment clubDetialFragment) {
        presenter.loadClubs();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEventMainThread(ClubShowInfo.Club club) {
        // A posted club object is handed to the presenter to update its entry.
        presenter.updateClub(club);
    }

    public void notifyClubListChanged() {
        adapter.notifyDataSetChanged();
    }
}

/*
 * Lists one club's activities with pull to refresh and paging supplied by BasePagerActivity.
 * ClubActivityPresenter loads pages by club id and calls showActivities, which sets the list up on
 * the UI thread, and notifyActivitiesChanged when later data arrives. A tap hands the position and
 * row id to the presenter to open that activity's detail.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ActivityRecommendInfo;
import com.velbenor.sports.presenter.ClubActivityPresenter;
import com.velbenor.sports.views.LoadingView;
import com.velbenor.sports.views.adapter.RecommendListAdapter;

import java.util.List;

/**
 * 战队(部落)的活动列表(key_club_id, key_title)
 */
public class ClubActivityActivity extends BasePagerActivity implements LoadingView,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

    PullToRefreshListView refreshView;
    ListView listView;
    RecommendListAdapter adapter;
    private ClubActivityPresenter presenter;
    private long clubId;
    private String title;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_club_activity;
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // A missing key_club_id gives 0, which is then used for every load.
        clubId = getIntent().getLongExtra("key_club_id", 0);
        title = getIntent().getStringExtra("key_title");
    }

    @Override
    protected void initViews() {
        super.initViews();
        setLeftButtonResoure(null);
        setTitle(title);
        refreshView = (PullToRefreshListView) findViewById(R.id.club_activity$list);
        refreshView.setOnRefreshListener(this);
        presenter = new ClubActivityPresenter(this);
        // The list is requested before the first page of club activities is loaded.
        presenter.showActivityList();
        presenter.loadDetail(clubId);
    }

    public void showActivities(List<ActivityRecommendInfo.ActivityInfo> activities) {
        runOnUiThread(new ClubActivityListSetup(this, activities));
    }

    public void notifyActivitiesChanged() {
        // adapter is set by ClubActivityListSetup, so this must run only after showActivities has
        // taken effect.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull drops cached pages and loads again from the first page.
        presenter.clearCache();
        presenter.loadDetail(clubId);
    }

    @Override
    public void loadMore() {
        // Paging hook from BasePagerActivity; asks for the next page of the same club.
        presenter.loadMore(clubId);
    }

    @Override
    public void hideLoadding() {
        super.hideLoadding();
        // Ends the pull indicator whenever loading is hidden.
        refreshView.onRefreshComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both the raw list position and the row id go to the presenter, which resolves the item.
        presenter.openActivityDetail(position, id);
    }
}

package com.velbenor.sports.views.activitys;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ClubMemberInfo;
import com.velbenor.sports.presenter.ClubMemberListPresenter;
import com.velbenor.sports.views.ClubMemberView;
import com.velbenor.sports.views.adapter.ClubMemberAdapter2;

import java.util.List;

/**
 * 部落成员列表(key_club_id)，列表头是搜索入口
 */
public class ClubMemberListActivity extends BasePagerActivity implements ClubMemberView,
        AdapterView.OnItemClickListener, View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

    PullToRefreshListView refreshList;
    ListView listView;
    ClubMemberAdapter2 adapter;
    private ClubMemberListPresenter presenter;
    private long clubId;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_club_member_list;
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        clubId = getIntent().getLongExtra("key_club_id", 0);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setLeftButtonResoure(null);
        setTitle(R.string.title_club_members);
        refreshList = (PullToRefreshListView) findViewById(R.id.club_member$list);
        refreshList.setOnRefreshListener(this);
        presenter = new ClubMemberListPresenter(this, 20);
        presenter.showMemberList();
        presenter.loadDetail(clubId);
    }

    @Override
    public void showMembers(List<ClubMemberInfo.ClubMember> members) {
        runOnUiThread(new ClubMemberListInit(this, members));
    }

    /** 成员数据变了 */
    @Override
    public void clearMembers() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        presenter.clearCache();
        presenter.loadDetail(clubId);
    }

    @Override
    public void loadMore() {
        presenter.loadMore(clubId);
    }

    @Override
    public void hideLoadding() {
        super.hideLoadding();
        refreshList.onRefreshComplete();
    }

    /** 点了搜索 */
    @Override
    public void onClick(View view) {
        presenter.openSearch();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        presenter.openMemberAt(position - listView.getHeaderViewsCount());
    }
}

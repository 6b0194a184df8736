/*
 * Lists members applying to join the club named by the key_club_id extra (0 when absent) and lets
 * the reviewer agree to or reject each one. ClubMemberListPresenter loads pages and reports back
 * through showMembers and hideLoadding. Adapter callbacks pass a row position to the presenter,
 * either with FLAG_AGREED or FLAG_REJECTED or to open that member.
 */
package com.velbenor.sports.views.activitys;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ClubMemberInfo;
import com.velbenor.sports.presenter.ClubMemberListPresenter;
import com.velbenor.sports.views.ClubMemberView;
import com.velbenor.sports.views.adapter.ClubMemberAdapter;
import com.velbenor.sports.views.callback.IntActionListener;

import java.util.List;

/**
 * 审核申请加入部落的会员(key_club_id)：同意或拒绝
 */
public class ApplyClubUserActivity extends BasePagerActivity implements ClubMemberView, IntActionListener,
        PullToRefreshBase.OnRefreshListener<ListView> {

    /** 同意、拒绝后的关系标记 */
    private static final int FLAG_AGREED = 2;
    private static final int FLAG_REJECTED = 3;

    PullToRefreshListView refreshListView;
    ListView listView;
    ClubMemberAdapter adapter;
    private ClubMemberListPresenter presenter;
    private long clubId;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_apply_club_user;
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
        setTitle(R.string.title_club_apply);
        refreshListView = (PullToRefreshListView) findViewById(R.id.apply_club$list);
        refreshListView.setOnRefreshListener(this);
        // The presenter is created only after the list view is found, and is asked for page 0 of
        // this club straight away.
        presenter = new ClubMemberListPresenter(this, 20);
        presenter.showMemberList();
        presenter.onLoadPage(0, clubId);
    }

    @Override
    public void showMembers(List<ClubMemberInfo.ClubMember> members) {
        // The list is applied inside ApplyClubUserLoadRunnable on the UI thread, because adapter
        // changes must happen there.
        runOnUiThread(new ApplyClubUserLoadRunnable(this, members));
    }

    @Override
    public void clearMembers() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Cached rows are dropped first, and then page 0 is requested again.
        presenter.clearCache();
        presenter.onLoadPage(0, clubId);
    }

    @Override
    public void loadMore() {
        presenter.onLoadPage(0, clubId);
    }

    @Override
    public void hideLoadding() {
        super.hideLoadding();
        // Also stops the pull-to-refresh spinner, so it ends whenever the presenter hides loading.
        refreshListView.onRefreshComplete();
    }

    /** 同意 */
    @Override
    public void onPositionSelected(int position) {
        presenter.updateRelation(position, FLAG_AGREED);
    }

    /** 拒绝 */
    @Override
    public void onPositionRemoved(int position) {
        presenter.updateRelation(position, FLAG_REJECTED);
    }

    @Override
    public void onPositionClicked(int position) {
        // Opening a member is left to the presenter, which receives only the row position.
        presenter.openMemberAt(position);
    }
}

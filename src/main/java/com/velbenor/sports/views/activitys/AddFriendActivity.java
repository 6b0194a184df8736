/*
 * Shows a pull-to-refresh list of members under a fixed header, backed by an AddFriendPresenter
 * created in initViews. Pulling resets the presenter's paging and reloads. The presenter delivers
 * results through showMembers, which applies them on the UI thread. hideLoadding ends the pull
 * animation, while hideBaseLoading still reaches the base loading view. The header leads to
 * contacts, and search opens member search.
 */
package com.velbenor.sports.views.activitys;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.presenter.AddFriendPresenter;
import com.velbenor.sports.views.adapter.MemberAdapter;

import java.util.List;

public class AddFriendActivity extends BasePagerActivity implements
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

    private PullToRefreshListView refreshList;
    MemberAdapter friendAdapter;
    private AddFriendPresenter presenter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_add_friend;
    }

    public void onClickToContact(View view) {
        toActivity(ContactActivity.class, null);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setLeftButtonResoure(getStringFromResoure(R.string.index_circle));
        setTitle(R.string.title_add_friend);
        refreshList = (PullToRefreshListView) findViewById(R.id.lv_list);
        refreshList.setOnRefreshListener(this);
        presenter = new AddFriendPresenter(this);
        View header = View.inflate(this, R.layout.header_add_friend, null);
        contactList = refreshList.getRefreshableView();
        // The header is not selectable and takes list position 0, so any position passed to
        // onItemClick is one more than the data index.
        contactList.addHeaderView(header, null, false);
        presenter.showFriends();
        // Clears any refreshing state left over from setup right after the first showFriends call.
        stopRefreshing();
    }

    ListView contactList = null;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        presenter.openMemberInfo(position, id);
    }

    public void stopRefreshing() {
        refreshList.setRefreshing(false);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Paging is reset before loading, so a pull starts again from the presenter's reset page
        // state instead of appending the next page.
        presenter.resetPage();
        presenter.onLoadData();
    }

    /**
     * Overridden so that hiding the loader finishes the pull-to-refresh gesture; hideBaseLoading
     * below keeps a way to hide the base loading view.
     */
    @Override
    public void hideLoadding() {
        refreshList.onRefreshComplete();
    }

    public void hideBaseLoading() {
        super.hideLoadding();
    }

    public void onClickSearch(View view) {
        toActivity(SearchMemberActivity.class, null);
    }

    public void showMembers(List<MemberInfo> listData) {
        // List data is applied inside AddFriendListRunnable on the UI thread, so showMembers may
        // be called from a background thread.
        runOnUiThread(new AddFriendListRunnable(this, listData));
    }

    public void refreshAdapter() {
        friendAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshData() {
        presenter.loadData();
    }

    @Override
    public Context getContext() {
        return this;
    }

}

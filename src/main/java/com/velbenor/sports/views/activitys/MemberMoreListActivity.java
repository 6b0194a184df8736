/*
 * Lists members for a topic page by page, taking the topic id, a tag for the presenter and an
 * optional title from the intent. The presenter does all loading: a pull resets its page counter
 * and reloads the topic, and onLoadMore asks for the next page. Results come back through
 * showMembers, which hands them to a MemberMoreInit runnable on the UI thread. hideLoadding also
 * ends the pull-to-refresh spinner.
 */
package com.velbenor.sports.views.activitys;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.presenter.MemberListPresenter;
import com.velbenor.sports.views.adapter.MemberAdapter2;

import java.util.List;

public class MemberMoreListActivity extends BasePagerActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {
    PullToRefreshListView refreshList;
    private MemberListPresenter presenter;
    private long topicId;
    private int tag;
    private String title;

    @Override
    protected void initViews() {
        // Falls back to the shared "more" string when the intent carried no title or an empty one.
        setTitle(!TextUtils.isEmpty(title) ? title : getStringFromResoure(R.string.text_more));

        setLeftButtonResoure(null);
        refreshList = (PullToRefreshListView)findViewById(R.id.lv_list);

        presenter = new MemberListPresenter(this, tag);
        presenter.refreshList();

        refreshList.setOnRefreshListener(this);
        // Shows the spinner and calls onRefresh directly, so the first page loads without the user
        // pulling.
        refreshList.setRefreshing(true);
        onRefresh(refreshList);
    }

    @Override
    protected void initDatas() {
        topicId = (getIntent().getLongExtra("key_topic_ic", 0));
        // Falls back to 1 when the intent has no "key_tag" extra; the tag is passed to the
        // presenter's constructor.
        tag = getIntent().getIntExtra("key_tag", 1);
        title = getIntent().getStringExtra("key_title");
    }

    @Override
    public void onLoadMore() {
        presenter.loadMore(topicId);
    }

    @Override
    public void onRefresh(PullToRefreshBase pullToRefreshBase) {
        // The page counter is reset before reloading, so a pull always starts again from the first
        // page rather than appending.
        presenter.resetPage();
        presenter.onLoadDetail(topicId);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_membe_morer;
    }

    ListView listView;

    @Override
    public void hideLoadding() {
        super.hideLoadding();
        refreshList.onRefreshComplete();
    }

    MemberAdapter2 adapter;

    public void showMembers(List<MemberInfo> members) {
        // Members are handed to a runnable posted to the UI thread, so the presenter may call this
        // from a background thread.
        runOnUiThread(new MemberMoreInit(this, members));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        // Both the position and the row id go to the presenter, which picks the member to open.
        presenter.openMemberProfile(i, l);
    }

    @Override
    public Context getContext() {
        return this;
    }

    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }
}

/*
 * Shows a ranking list in a pull-to-refresh view driven by QuPaoPaiHangPresenter. initViews
 * creates the presenter, asks it to show rankings, shows the spinner and calls onRefresh directly
 * to reset paging and load the first page. Pulls take the same reset-and-load path. Load-more
 * fetches the next page without resetting. The presenter replies through showRanks,
 * notifyDataChanged and hideLoadding.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velbenor.sports.R;
import com.velbenor.sports.presenter.QuPaoPaiHangPresenter;
import com.velbenor.sports.model.bean.PaiHangResponseInfo;
import com.velbenor.sports.views.adapter.PaihangListAdapter;

import java.util.List;

public class QuPaoPaiHangFragment extends BasePagerFragment
        implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener {

    private PullToRefreshListView refreshView;

    private ListView listView;
    private QuPaoPaiHangPresenter presenter;
    private PaihangListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_qupao_paihang;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // The reset comes first, so a pull replaces the list from the first page rather than
        // appending.
        presenter.resetPage();
        presenter.loadData();
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        refreshView = (PullToRefreshListView) view.findViewById(R.id.lv_list);
        refreshView.setOnRefreshListener(this);
        presenter = new QuPaoPaiHangPresenter(this);
        presenter.showRank();
        refreshView.setRefreshing(true);
        onRefresh(refreshView);
    }

    /**
     * Each call re-wires the list and builds a new adapter around the given rows.
     * notifyDataChanged needs this to have run first, because adapter is null before.
     */
    public void showRanks(List<PaiHangResponseInfo.PaiHangResponse> paiHangs) {
        listView = (ListView) refreshView.getRefreshableView();
        listView.setDivider(null);
        listView.setOnItemClickListener(this);
        adapter = new PaihangListAdapter(getContext(),paiHangs);
        listView.setAdapter(adapter);
    }

    @Override
    public void onLoadMore2() {
        presenter.loadData();
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadding(String msg) {

    }

    @Override
    public void hideLoadding() {
        refreshView.onRefreshComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public String getTitle() {
        return "排行榜";
    }
}

/*
 * Lists shows from followed members in a pull-to-refresh list fed by MyAttentionPresenter, and
 * takes the adapter's per-row callbacks itself. initData builds the presenter, and initViews binds
 * the list and starts the first refresh. The presenter answers through setShows, which installs a
 * DarenShowAdapter with its concern buttons hidden. An id click opens member info through a
 * separate DadaShowPresenter, and a share click opens a share dialog. onIdSelected and onClickAdd
 * do nothing.
 */
package com.velbenor.sports.views.fragments;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velbenor.sports.R;
import com.velbenor.sports.presenter.DadaShowPresenter;
import com.velbenor.sports.presenter.MyAttentionPresenter;
import com.velbenor.sports.presenter.ShareHelper;
import com.velbenor.sports.model.bean.DadaShowInfo;
import com.velbenor.sports.views.AttentionView;
import com.velbenor.sports.views.PagedListView;
import com.velbenor.sports.views.callback.AddIdListener;
import com.velbenor.sports.views.callback.ItemIdListener;

import java.util.List;

public class MyAttentionFragment extends BasePagerFragment implements AttentionView, PagedListView, ItemIdListener, AddIdListener {
    private MyAttentionPresenter presenter;
    private PullToRefreshListView refreshView;
    private com.velbenor.sports.views.adapter.DarenShowAdapter adapter;
    private ListView listView6;

    @Override
    public void onIdSelected(long id) {

    }

    @Override
    public String getTitle() {
        return "我的关注";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_listview;
    }

    @Override
    public void initData() {
        super.initData();
        presenter = new MyAttentionPresenter(this);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        refreshView = (PullToRefreshListView) view.findViewById(R.id.lv_list);
        listView6 = (ListView) refreshView.getRefreshableView();
        listView6.setDivider(new ColorDrawable(android.R.color.transparent));
        bindListView(listView6);
        refreshView.setOnRefreshListener(new MyAttentionRefreshListener(this));
        // Starts the first load as soon as the list is bound. showEmpty and hideEmpty use adapter,
        // which stays null until setShows has run.
        presenter.refresh();
    }


    @Override
    public void refreshData() {
        super.refreshData();
        // Resets paging before refresh, so a pull starts from the first page.
        presenter.resetPage();
        presenter.refresh();
    }

    @Override
    public void onLoadMore2() {
        // Load-more calls the same refresh as the initial load, but without resetting the page
        // first.
        presenter.refresh();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        refreshView.onRefreshComplete();
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideEmpty() {
        super.hideEmpty();
        refreshView.onRefreshComplete();
        // Unlike the loading callback, this one also redraws the rows once the spinner stops.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onIdClicked(long id) {
        // This local presenter is built on the host activity for each click and shadows the field
        // of the same name.
        DadaShowPresenter presenter = new DadaShowPresenter(getActivity());
        presenter.openMemberInfo(id);
    }

    @Override
    public void onClickAdd(int flag, long id) {

    }

    @Override
    public void onClickShare(View v) {
        ShareHelper shareHelper = new ShareHelper(this);
        // Passes four empty strings to share before the dialog is shown.
        shareHelper.share("", "", "", "");
        shareHelper.showShareDialog();
    }

    public void setShows(List<DadaShowInfo.ShowInfo> dadaShows) {
        // Binding needs an activity context. When detached, the call is skipped and the old
        // adapter (null on the first call) stays in place.
        if (getActivity() != null) {
            // The fragment itself is passed for all three callback parameters of the adapter.
            adapter = new com.velbenor.sports.views.adapter.DarenShowAdapter(getActivity(), dadaShows, this, this, this);
            adapter.hideConcernButtons();
            listView6.setAdapter(adapter);
            listView6.setSelector(new ColorDrawable(android.R.color.transparent));
            listView6.setOnItemClickListener(new MyAttentionItemClickListener(this));
        }
    }
}

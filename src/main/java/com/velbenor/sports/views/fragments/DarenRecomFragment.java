/*
 * Shows recommended shows in a pull-to-refresh staggered grid and sends member taps to
 * DadaShowPresenter. initViews creates the presenter first because initGrid, called after it,
 * starts loadRecommendShows. loadData adds a refresh on top of the base load. showList replaces
 * the adapter on each result, and the hide and empty callbacks finish the pull-to-refresh state.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;

import com.etsy.android.grid.StaggeredGridView;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.DadaShowInfo;
import com.velbenor.sports.presenter.DadaShowPresenter;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.LoadingView;
import com.velbenor.sports.views.adapter.DarenAdapter;
import com.velbenor.sports.views.callback.ItemIdListener;
import com.velbenor.sports.views.widget.PullToRefreshGrid;

import java.util.List;

public class DarenRecomFragment extends BasePagerFragment   implements LoadingView, ItemIdListener {
    private PullToRefreshGrid refreshLayout;
    private StaggeredGridView gridView;
    private DarenAdapter adapter;
    DadaShowPresenter presenter;

    @Override
    public int getLayoutId(){
        return R.layout.fragment_dada_show;

    }

    @Override
    public String getTitle(){return "推荐";}

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        presenter=new DadaShowPresenter(this);
        // Adds a 2 dp top padding, converted to pixels for the device density.
        view.setPadding(0, DensityUtil.dip2px(getActivity(),2.0F),0,0);
        initGrid(view);
    }

    @Override
    public void loadData() {
        super.loadData();
        // refreshData runs after the base load and puts the grid into the refreshing state through
        // setRefreshing(false).
        refreshData();
    }

    @Override
    public void initData() {
        super.initData();
    }

    public void initGrid(View view){
        refreshLayout=(PullToRefreshGrid)view.findViewById(R.id.lv);
        gridView=refreshLayout.getRefreshableView();
        refreshLayout.setOnRefreshListener(new DarenRecomRefreshListener(this));
        bindListView(gridView);
        presenter.loadRecommendShows();
        // Item clicks go to a separate listener that holds this fragment.
        gridView.setOnItemClickListener(new DarenRecomItemClickListener(this));
    }

    @Override
    public void showLoading() {

    }

    public void showList(List<DadaShowInfo.ShowInfo> data) {
        adapter=new DarenAdapter(getActivity(),data,this);
        gridView.setAdapter(adapter);
    }



    @Override
    public void refreshData() {
        super.refreshData();
        refreshLayout.setRefreshing(false);
    }

    public void scrollToTop3(){
        gridView.setSelection(0);
    }

    @Override
    public void onLoadMore2() {
        // Loading more calls presenter.loadNearby, not the recommended-shows load used at setup.
        presenter.loadNearby();

    }

    @Override
    public void hideLoading() {

        refreshLayout.onRefreshComplete();
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        // Expects showList to have set adapter before this runs.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideEmpty() {
        refreshLayout.onRefreshComplete();
        adapter.notifyDataSetChanged();
    }



    @Override
    public void hideLoadding() {
        super.hideLoadding();
        refreshLayout.onRefreshComplete();

    }

    @Override
    public void onIdClicked(long id) {
        presenter.openMemberInfo(id);
    }
}

/*
 * Club home page built on a pull-to-refresh list. The list header holds two club grids, and the
 * rows are recommended club dynamics. A refresh resets paging and asks the presenter for every
 * section. The presenter answers through finishLoading, refreshClubs and refreshMyClubs, which in
 * turn ask it to show the data. The show methods then hand each list to a runnable posted on the
 * UI thread. Taps on dynamics, clubs and images come back through the listener methods, which call
 * the presenter or open other pages.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ClubShowInfo;
import com.velbenor.sports.model.bean.ImageInfo;
import com.velbenor.sports.model.bean.RecommendClubDynamicInfo;
import com.velbenor.sports.presenter.SportCircleClubPresenter;
import com.velbenor.sports.views.activitys.ImagePageActivity;
import com.velbenor.sports.views.adapter.ClubDynamicAdapter;
import com.velbenor.sports.views.adapter.ClubGridAdapter;
import com.velbenor.sports.views.callback.ClubDynamicPostListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 部落（圈子）主页：我的部落、热门部落、推荐动态
 */
public class SportCircleClubFragment extends BasePagerFragment implements PullToRefreshBase.OnRefreshListener<ListView>,
        ClubDynamicPostListener {

    /**
     * Callback for a club cell; isMyClub is passed unchanged to presenter.openClub.
     */
    public interface OnClubSelectedListener {
        void onClubSelected(int position, long clubId, boolean isMyClub);
    }

    PullToRefreshListView refreshView;
    ListView listView;
    ClubDynamicAdapter adapter;
    GridView clubGridView;
    GridView clubGridView2;
    ClubGridAdapter clubGridAdapter;
    ClubGridAdapter clubGridAdapter2;
    OnClubSelectedListener listener;

    private SportCircleClubPresenter presenter;

    public static SportCircleClubFragment newInstance(int index) {
        SportCircleClubFragment fragment = new SportCircleClubFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sport_circle_club_home;
    }

    @Override
    public String getTitle() {
        return "部落";
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        refreshView = (PullToRefreshListView) view.findViewById(R.id.sport_circle$list);
        refreshView.setOnRefreshListener(this);
        View header = View.inflate(getActivity(), R.layout.header_sport_circle_club, null);
        clubGridView = (GridView) header.findViewById(R.id.sport_circle$my_club$grid);
        clubGridView2 = (GridView) header.findViewById(R.id.sport_circle$hot_club$grid);
        // The header is added to the inner ListView, so it occupies position 0 and the data rows
        // start at position 1.
        refreshView.getRefreshableView().addHeaderView(header);
        listener = new ClubSelectedListener();
        presenter = new SportCircleClubPresenter(this);
        // 不在ViewPager中（TabsMainActivity2）时可见提示默认为true
        userVisible = getUserVisibleHint();
    }

    @Override
    public void loadData() {
        // Shows the refresh indicator and runs the same full refresh that a pull would.
        refreshView.setRefreshing(true);
        onRefresh(refreshView);
    }

    @Override
    public void refreshData() {
        // Does nothing until initViews has set refreshView.
        if (refreshView != null) {
            refreshView.setRefreshing(true);
            onRefresh(refreshView);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is reset first, so the dynamics load again from the first page together with
        // both club sections.
        presenter.resetPage();
        presenter.refreshAll();
        presenter.loadMyClubs();
        presenter.loadClubs();
        presenter.onLoadData();
    }

    @Override
    public void onLoadMore2() {
        // Loads the next page of dynamics without resetting the page or reloading the club grids.
        presenter.onLoadData();
    }

    @Override
    public void hideLoadding() {
        // Finishes the pull-to-refresh indicator.
        refreshView.onRefreshComplete();
    }

    public void showClubs(List<ClubShowInfo.Club> clubs) {
        // Each show method passes its list to a runnable through runOnUiThread, so the views are
        // only changed on the UI thread.
        runOnUiThread(new SportCircleClubListRunnable(this, clubs));
    }

    public void showFollowedClubs(List<ClubShowInfo.Club> clubs) {
        runOnUiThread(new SportCircleClubListRunnable2(this, clubs));
    }

    public void showDynamics(List<RecommendClubDynamicInfo.ClubDynamicInfo> dynamics) {
        runOnUiThread(new SportCircleListRunnable(this, dynamics));
    }

    /**
     * 我的部落已加载
     */
    public void finishLoading() {
        presenter.showClubs();
    }

    /**
     * 热门部落已加载
     */
    public void refreshClubs() {
        presenter.showFollowedClubs();
    }

    /**
     * 推荐动态已加载
     */
    public void refreshMyClubs() {
        // On the first call the presenter builds the dynamics list; later calls only redraw the
        // existing adapter instead of creating a new one.
        if (adapter == null) {
            presenter.showRecommendedDynamics();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void scrollToTop() {
        if (listView != null) {
            // Position 0 is the header, so this scrolls to the very top, including both grids.
            listView.setSelection(0);
        }
    }

    @Override
    public void onIndexIdSelected(int index, long id) {
        // Both callbacks open the dynamic detail; only the boolean differs: false here, and true
        // in onIndexIdRemoved.
        presenter.openDynamicDetail(index, id, false);
    }

    @Override
    public void onIndexIdRemoved(int index, long id) {
        presenter.openDynamicDetail(index, id, true);
    }

    @Override
    public void onIdNameChanged(long clubId, String clubName) {
        Bundle args = new Bundle();
        args.putLong("key_club_id", clubId);
        args.putString("key_club_name", clubName);
        // Opens ClubDynamicListFragment as a tab and passes it the club id and name.
        openTabWithArgs(ClubDynamicListFragment.class.getName(), args);
    }

    @Override
    public void onImagesSelected(List<RecommendClubDynamicInfo.ClubDynamicImages> imgs, int position) {
        // Copies each image's url and id into the ImageInfo objects that the image page takes. A
        // null list still opens the page, with an empty list.
        List<ImageInfo> imageInfos = new ArrayList<>();
        if (imgs != null) {
            for (RecommendClubDynamicInfo.ClubDynamicImages img : imgs) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setImgUrl(img.getImgUrl());
                imageInfo.setImgId(img.getImgId());
                imageInfos.add(imageInfo);
            }
        }
        Bundle bundle = new Bundle();
        // The cast holds because ArrayList implements Serializable.
        bundle.putSerializable("key_imgs_obj", (Serializable) imageInfos);
        bundle.putInt("key_img_position", position);
        toActivity(ImagePageActivity.class, bundle);
    }

    private class ClubSelectedListener implements OnClubSelectedListener {
        @Override
        public void onClubSelected(int position, long clubId, boolean isMyClub) {
            // Forwards the tap to the presenter unchanged.
            presenter.openClub(position, clubId, isMyClub);
        }
    }
}

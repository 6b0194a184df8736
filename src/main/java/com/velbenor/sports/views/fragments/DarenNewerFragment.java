/*
 * Lists the newest shows in a pull-to-refresh list and routes item actions (share, open member,
 * add friend, delete) to DadaShowPresenter, ShareHelper or confirm dialogs. initViews wires the
 * list and presenter and starts the first load. showList swaps in a fresh adapter, and the hide
 * and empty callbacks end the pull-to-refresh state. Between attach and detach the fragment is on
 * the default EventBus, where a posted DarenShowPostActivity object triggers a cache clear and a
 * delayed reload.
 */
package com.velbenor.sports.views.fragments;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.DadaShowInfo;
import com.velbenor.sports.model.bean.ImageInfo;
import com.velbenor.sports.presenter.DadaShowPresenter;
import com.velbenor.sports.presenter.ShareHelper;
import com.velbenor.sports.views.LoadingView;
import com.velbenor.sports.views.ShareClickListener;
import com.velbenor.sports.views.activitys.DarenShowPostActivity;
import com.velbenor.sports.views.adapter.DarenShowAdapter;
import com.velbenor.sports.views.callback.AddIdListener;
import com.velbenor.sports.views.callback.ItemIdListener;
import com.velbenor.sports.views.widget.AppAlertDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;

public class DarenNewerFragment extends BasePagerFragment implements LoadingView, ShareClickListener, ItemIdListener,AddIdListener {
    private PullToRefreshListView refreshLayout;
    private ListView listView;
    DarenShowAdapter adapter;
    DadaShowPresenter presenter;

    @Override
    public int getLayoutId(){
        return R.layout.fragment_listview;
    }

    @Override
    public String getTitle(){return "最新";}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registration is undone in onDetach; without that pairing the bus would keep delivering
        // to, and holding, a detached fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected void initViews(View view) {
        super.initViews(view);

        refreshLayout=(PullToRefreshListView)view.findViewById(R.id.lv_list);
        listView=refreshLayout.getRefreshableView();
        listView.setDivider(new ColorDrawable(android.R.color.transparent));
        bindListView(listView);
        refreshLayout.setOnRefreshListener(new DarenNewerRefreshListener(this));
        // The presenter must exist before loadNewestShows runs, and refreshLayout must be found
        // before refreshData calls setRefreshing on it.
        presenter=new DadaShowPresenter(this);
        presenter.loadNewestShows();
        refreshData();

    }

    public void showList(List<DadaShowInfo.ShowInfo> data) {
        // A new adapter is built for every result, and this fragment serves as the share, item id
        // and add listener for each row.
        adapter=new DarenShowAdapter(getActivity(),data,this,this,this);
        listView.setAdapter(adapter);
        listView.setSelector(new ColorDrawable(android.R.color.transparent));
    }



    @Override
    public void refreshData() {
        super.refreshData();
        refreshLayout.setRefreshing(false);
    }

    public void scrollToTop2(){
        listView.setSelection(0);
    }

    @Override
    public void onLoadMore2() {
        presenter.loadFollowed();

    }

    @Override
    public void hideLoading() {

        refreshLayout.onRefreshComplete();
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        // adapter is only set by showList, so this expects a list to have been shown already.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideEmpty() {
        refreshLayout.onRefreshComplete();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClickShare(View view) {
        DadaShowInfo.ShowInfo info= (DadaShowInfo.ShowInfo) view.getTag();
        ShareHelper helper=new ShareHelper(this);
        String shareUrl=getString(R.string.text_share_dada_show_url,info.getShowId());
        // With no images the share goes out with an empty image URL; otherwise the first image's
        // URL is used.
        if(info.getShowImages().size()==0)
            helper.share(getStringFromResoure(R.string.text_share_title),getString(R.string.text_share_dada_show_content),"",shareUrl);
        else {
            ImageInfo imageInfo=(ImageInfo) info.getShowImages().get(0);
            helper.share(getStringFromResoure(R.string.text_share_title),getString(R.string.text_share_dada_show_content),imageInfo.getImgUrl(),shareUrl);
        }
        helper.showShareDialog();
    }

    @Override
    public void onIdClicked(long id) {

        presenter.openMemberInfo(id);

    }

    @Override
    public void hideLoadding() {
        super.hideLoadding();
        refreshLayout.onRefreshComplete();

    }

    @Override
    public void onClickAdd(int position, long showId) {
        presenter.addFriend(getActivity(), 2, showId, new DarenNewerActionCallback(this, position));
    }

    @Subscribe
    public void onEventMainThread(DarenShowPostActivity act) {
        presenter.clearCache();
        handler.postDelayed(new DarenNewerRefreshRunnable(this),1000);

    }

    @Override
    public void onIdSelected(long id) {
        showDeleteDialog(id);
    }

    public void showDeleteDialog(long id){
        AppAlertDialog dialog=new AppAlertDialog(getContext());
        dialog.setMessage("确定要删除这条哒人秀吗？");
        // Both listeners receive the dialog, and only the confirm one receives the show id.
        dialog.setSureButton("确定", new DarenNewerDeleteClickListener(this, id, dialog));
        dialog.setCancelButton("取消", new DarenNewerCancelClickListener(this, dialog));
        dialog.show();
    }

    public void onDeleteSuccess(){
        showMsg("删除成功！");
        handler.postDelayed(new DarenNewerLoadRunnable(this),1000);
        // Because this fragment is registered, this post also reaches its own onEventMainThread. A
        // delete therefore schedules both the load runnable here and, after clearing the cache, a
        // refresh runnable.
        EventBus.getDefault().post(new DarenShowPostActivity());
    }



}

/*
 * Runs on the UI thread to show member posts in the owner's list, and stays on as the adapter's
 * listener. A selection goes to owner.onItemClick, a removal to owner.onItemLongClick, and an
 * image tap to owner.openImagePage with the tapped index.
 */
package com.velbenor.sports.views.fragments;

import com.velbenor.sports.model.bean.ImageInfo;
import com.velbenor.sports.model.bean.MemberYueInfo;
import com.velbenor.sports.views.adapter.TopicAdapter;
import com.velbenor.sports.views.callback.ImageListListener;

import java.util.List;

/**
 * 显示勾哒列表，列表项的点击转给界面
 */
class ShowMemberYuesTask implements Runnable, ImageListListener {
    final MemberYueFragment owner;
    final List<MemberYueInfo.MemberYue> memberYues;

    ShowMemberYuesTask(MemberYueFragment owner, List<MemberYueInfo.MemberYue> memberYues) {
        this.owner = owner;
        this.memberYues = memberYues;
    }

    @Override
    public void run() {
        owner.listView = owner.refreshList.getRefreshableView();
        owner.bindListView(owner.listView);
        // The adapter receives the list view itself as well as the data.
        owner.adapter = new TopicAdapter(owner.getActivity(), memberYues, owner.listView);
        owner.adapter.setListener(this);
        owner.listView.setAdapter(owner.adapter);
    }

    @Override
    public void onIndexIdSelected(int index, long id) {
        owner.onItemClick(index, id);
    }

    @Override
    public void onIndexIdRemoved(int index, long id) {
        owner.onItemLongClick(index, id);
    }

    @Override
    public void onImagesSelected(List<ImageInfo> images, int index) {
        owner.openImagePage(images, index);
    }
}

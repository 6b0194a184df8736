package com.velbenor.sports.views.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * 达人评论点击监听封装类
 */
class DarenItemClickListener implements AdapterView.OnItemClickListener {

    final DarenShowFragment owner;

    DarenItemClickListener(DarenShowFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.commentPresenter.onCommentClick(position - ((ListView) parent).getHeaderViewsCount(), id);
    }
}

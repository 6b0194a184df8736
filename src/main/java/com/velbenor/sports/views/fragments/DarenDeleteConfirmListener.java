package com.velbenor.sports.views.fragments;

import android.view.View;

/**
 * 确认删除评论按钮事件封装类
 */
class DarenDeleteConfirmListener implements View.OnClickListener {
    final DarenShowFragment owner;
    final long id;
    final int position;

    DarenDeleteConfirmListener(DarenShowFragment owner, long id, int position) {
        this.owner = owner;
        this.id = id;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.commentPresenter.deleteComment(id, position);
        owner.deleteDialog.dismiss();
    }
}

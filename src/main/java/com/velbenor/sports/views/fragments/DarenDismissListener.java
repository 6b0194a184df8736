package com.velbenor.sports.views.fragments;

import android.view.View;

/**
 * 撤销评论删除事件处理封装对象
 */
class DarenDismissListener implements View.OnClickListener {
    final DarenShowFragment owner;

    DarenDismissListener(DarenShowFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.deleteDialog.dismiss();
    }
}

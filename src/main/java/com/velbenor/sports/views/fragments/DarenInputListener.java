package com.velbenor.sports.views.fragments;

import android.view.View;

import com.velbenor.sports.views.activitys.BaseActivity;

/**
 *  达人评论输入点击封装类
 */
class DarenInputListener implements View.OnClickListener {
    final DarenShowFragment owner;

    DarenInputListener(DarenShowFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ((BaseActivity) owner.getActivity()).showInput(owner.commentEdit);
    }
}

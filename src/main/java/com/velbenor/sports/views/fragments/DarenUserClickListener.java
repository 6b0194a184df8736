package com.velbenor.sports.views.fragments;

import android.view.View;

import com.velbenor.sports.model.SessionManager;

/**
 * 达人用户点击监听封装类
 * 其他进入用户空间
 */
class DarenUserClickListener implements View.OnClickListener {
    final DarenShowFragment owner;

    DarenUserClickListener(DarenShowFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        final long userId = (Long) view.getTag();

        if (userId == SessionManager.getInstance().getUserId(owner.getContext())) {
            // 如果是自己
            owner.showDeleteDialog();
        } else {
            owner.showPresenter.addFriend(owner.getActivity(), 2, userId, owner);
        }
    }
}

package com.velbenor.sports.views.fragments;

import android.view.View;

/**
 * 达人分享按钮监听封装类
 */
class DarenShareListener implements View.OnClickListener {
    final DarenShowFragment owner;

    DarenShareListener(DarenShowFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.onClickShare(view);
    }
}

package com.velbenor.sports.views.fragments;

import com.velbenor.sports.views.callback.IntListener;

/**
 * 达人图片点击事件监听
 */
class DarenTabListener implements IntListener {
    final DarenShowFragment owner;

    DarenTabListener(DarenShowFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPositionRemoved(int position) {
        owner.openImagePage(owner.images, position);
    }
}

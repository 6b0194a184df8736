/*
 * Shows the owner's red packet popup centred on the fragment's root view with zero offsets. It
 * does this only while the fragment is attached and its view exists; otherwise nothing happens.
 */
package com.velbenor.sports.views.fragments;

import android.view.Gravity;
import android.widget.ImageView;

/**
 * 界面布局完成后弹出注册红包
 */
class ShowHongbaoRunnable implements Runnable {
    final SportFragment owner;
    final ImageView hongbaoImg;

    ShowHongbaoRunnable(SportFragment owner, ImageView hongbaoImg) {
        this.owner = owner;
        this.hongbaoImg = hongbaoImg;
    }

    @Override
    public void run() {
        if (owner.getActivity() != null && owner.getView() != null) {
            owner.hongbaoPopup.showPopupWindow(owner.getView(), Gravity.CENTER, 0, 0);
        }
    }
}

package com.velbenor.sports.views.fragments;

import android.view.View;

import com.velbenor.sports.model.bean.MemberResponse;
import com.velbenor.sports.views.widget.AppAlertDialog;

class MemberDynamicActionListener implements View.OnClickListener {

    final MemberInfoFragment owner;
    final int action;
    final MemberResponse.Dynamic item;
    final AppAlertDialog dialog;

    MemberDynamicActionListener(MemberInfoFragment owner, int action, MemberResponse.Dynamic item, AppAlertDialog dialog) {
        this.owner = owner;
        this.action = action;
        this.item = item;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {

        if (action == 1) {
            // 屏蔽
            owner.infoPresenter.blockMember(item.getId());
        } else if (action == 3) {
            // 成为好友
            owner.infoPresenter.followMember(item.getId());
        }
        dialog.cancel();
    }
}

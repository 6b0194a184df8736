package com.velbenor.sports.views.fragments;

import android.view.View;

class DarenRequestListener implements View.OnClickListener {
    final DarenShowFragment owner;

    DarenRequestListener(DarenShowFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.commentPresenter.sendComment(owner.activityId, 2, "",
                null);
    }
}

/*
 * Confirms deletion of the item with the captured itemId. The presenter's delete request is issued
 * first, then the dialog is cancelled, which also closes it.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;

import com.velbenor.sports.views.widget.AppAlertDialog;

class DarenNewerDeleteClickListener implements View.OnClickListener {
    final DarenNewerFragment fragment;
    final long itemId;
    final AppAlertDialog dialog;


    DarenNewerDeleteClickListener(DarenNewerFragment darenNewerFragment, long itemId, AppAlertDialog dialog) {
        this.fragment=darenNewerFragment;
        this.itemId=itemId;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        fragment.presenter.deleteItem(itemId);
        dialog.cancel();
    }
}

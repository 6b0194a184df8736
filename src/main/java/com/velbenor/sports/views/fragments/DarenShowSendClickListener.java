/*
 * On click, sends the comment box text for fragment.activityId through the comment presenter, with
 * the literal 1 and a null last argument. The text is read at click time.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;

class DarenShowSendClickListener implements View.OnClickListener {
    final DarenShowFragment fragment;

    DarenShowSendClickListener(DarenShowFragment darenShowFragment) {
        this.fragment=darenShowFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.commentPresenter.sendComment(
                fragment.activityId, 1, fragment.commentEdit.getText()
                        .toString(), null);
    }
}

package com.velbenor.sports.views.fragments;

import com.velbenor.sports.presenter.CommentPresenter;
import com.velbenor.sports.views.CommentView;

/**
 * 评论控制器，使用达人页已有的数据
 */
class DarenPresenterHolder extends CommentPresenter {
    final DarenShowFragment owner;

    DarenPresenterHolder(DarenShowFragment owner, CommentView view) {
        super(view);
        this.owner = owner;
    }

    @Override
    public void attachView(CommentView view) {
        commentView = view;
        commentModel = ((DarenShowFragment) view).showPresenter.getCommentModel();
    }
}

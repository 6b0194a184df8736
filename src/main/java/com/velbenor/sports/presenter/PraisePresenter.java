/*
 * Sends a praise for an item through CommentModel, first checking the session for a token; without
 * one it shows the login tip through the hosting BaseActivity and sends nothing.
 */
package com.velbenor.sports.presenter;

import android.content.Context;

import com.velbenor.sports.model.CommentModel;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.views.activitys.BaseActivity;
import com.velbenor.sports.views.widget.PraiseView;

public class PraisePresenter {
    protected PraiseView view;
    protected CommentModel model;

    public PraisePresenter(Context context,PraiseView view,int type){
        this.view = view;
        model = new CommentModel(context,type);
    }

    /**
     * The view's activity must be a BaseActivity for this cast to succeed.
     */
    public void showLoginTips() {
        ((BaseActivity) view.getActivity()).showLoginTips();

    }

    public void praise(long id){
        if(!SessionManager.getInstance().hasToken(view.getContext())){
            showLoginTips();
            return;
        }
        model.postComment(id, 2, "", new PraiseHandler(this));
    }
}

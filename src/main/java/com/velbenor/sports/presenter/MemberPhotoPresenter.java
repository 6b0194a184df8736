/*
 * Loads a member's photos for MemberInfoFragment through HobbyModel, using a MemberPhotoHandler
 * that sets loading while the request runs, so onLoadDetail does nothing until the previous load
 * finishes.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.model.HobbyModel;
import com.velbenor.sports.views.fragments.MemberInfoFragment;

public class MemberPhotoPresenter extends BasePresenter {
    boolean loading;
    HobbyModel memberModel;
    MemberInfoFragment fragment;
    public MemberPhotoPresenter(MemberInfoFragment view){
        memberModel = new HobbyModel(view.getActivity());
        this.fragment = view;
        this.view = fragment;
        model = memberModel;
    }

    @Override
    public void onLoadDetail(long id) {
        if (!loading) {
            memberModel.loadPhotos(id,new MemberPhotoHandler(this,fragment));
        }
    }
}

/*
 * Saves a member's hobby through HobbyModel, passing a SetHobbyResponseHandler that reports back
 * to this presenter and uses the same fragment as its loading view.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.model.HobbyModel;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.views.fragments.SetHobbyFragment;

public class SetHobbyPresenter {
    HobbyModel hobbyModel;
    SetHobbyFragment fragment;

    public SetHobbyPresenter(SetHobbyFragment fragment){
        hobbyModel = new HobbyModel(fragment.getActivity());
        this.fragment = fragment;
    }

    public void setHobby(MemberInfo info) {
        hobbyModel.saveHobby(info,new SetHobbyResponseHandler(this,fragment));
    }
}

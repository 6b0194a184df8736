/*
 * Sends a registration with the given id, nickname, y_id, sex and url through HobbyModel;
 * OtherRegisterHandler reads the model and view fields directly to save the result and move the
 * activity on.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.model.HobbyModel;
import com.velbenor.sports.views.activitys.OtherRegisterActivity;

public class OtherRegisterPresenter {

    HobbyModel model;
    OtherRegisterActivity view;
    public OtherRegisterPresenter(OtherRegisterActivity view){
        model = new HobbyModel(view.getActivity());
        this.view = view;
    }

    public void register(long id, String nickname, String y_id, String sex, String url){
        model.register(id,nickname,y_id,sex,url,new OtherRegisterHandler(this,view));
    }
}

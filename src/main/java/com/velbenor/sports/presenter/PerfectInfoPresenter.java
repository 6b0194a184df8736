package com.velbenor.sports.presenter;

import com.velbenor.sports.model.HobbyModel;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.views.fragments.PerfectInfoFragment2;

public class PerfectInfoPresenter {
    HobbyModel model;
    PerfectInfoFragment2 view;

    public PerfectInfoPresenter(PerfectInfoFragment2 view) {
        model = new HobbyModel(view.getActivity());
        this.view = view;
    }

    public void saveInfo(MemberInfo info){
        model.updateMemberInfo(info,new PerfectInfoHandler(this,view));
    }
}

/*
 * Handles the reply when PerfectInfoPresenter.saveInfo sends member details: after the base
 * LoadingResponseHandler step the body is parsed into MyInfo, the returned member is saved in
 * HobbyModel and the view moves on to the hobby step.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.api.LoadingResponseHandler;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.MyInfo;
import com.velbenor.sports.views.BaseView;

import org.apache.http.Header;

class PerfectInfoHandler extends LoadingResponseHandler{

    final PerfectInfoPresenter presenter;

    PerfectInfoHandler(PerfectInfoPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        super.onSuccess(i,headers,s);
        ApiRequestClient2<MyInfo> client = new ApiRequestClient2<>();
        MyInfo info = client.parseJson(s,MyInfo.class);
        if(presenter.model.isResponseOk(info)){
            MemberInfo myInfo = info.getResultMap().getPage();
            // A response that passes the check but carries no member shows a data error and saves
            // nothing.
            if(myInfo != null){
                presenter.model.saveMember(myInfo);
                presenter.view.showMsg("资料保存成功");
                presenter.view.jumpToHobby();
            }else {
                presenter.view.showMsg("网络数据错误");
            }
        }else {
            presenter.view.showNetErr(info != null ? info.getErrorMsg() : null);
        }
    }
}

/*
 * Handles the save-hobby response for SetHobbyPresenter; the loading display comes from
 * LoadingResponseHandler, whose onSuccess runs before the parse.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.api.LoadingResponseHandler;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.MyInfo;
import com.velbenor.sports.views.BaseView;

import org.apache.http.Header;

class SetHobbyResponseHandler extends LoadingResponseHandler {

    final SetHobbyPresenter presenter;

    SetHobbyResponseHandler(SetHobbyPresenter presenter,BaseView baseView) {
        super(baseView);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        super.onSuccess(i, headers, s);
        ApiRequestClient2<MyInfo> client = new ApiRequestClient2<>();
        MyInfo myHobbyInfo = client.parseJson(s,MyInfo.class);
        if(presenter.hobbyModel.isSucceed(myHobbyInfo)){
            // On success the page must be a MemberInfo or the cast throws; a null page shows a
            // data error message and leaves the cache unchanged.
            MemberInfo info = (MemberInfo) myHobbyInfo.getResultMap().getPage();
            if(info != null){
                presenter.fragment.showMsg("设置成功");
                presenter.hobbyModel.cacheMember(info);
                presenter.fragment.refreshInfo();
            }else {
                presenter.fragment.showMsg("网络数据错误");
            }
        }else{
            // A rejected result shows the server's error message, or a null message when nothing
            // was parsed.
            presenter.fragment.showNetErr(myHobbyInfo != null ? myHobbyInfo.getErrorMsg() : null);
        }
    }
}

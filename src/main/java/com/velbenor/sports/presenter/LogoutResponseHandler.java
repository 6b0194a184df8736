/*
 * Drives the logout request started by SettingPresenter.logout. The response body is never
 * inspected: onSuccess is empty, and the logout work runs in onFinish, which the HTTP library
 * calls after either success or failure. There the view's type picks the follow-up action. Then
 * the Weixin and QQ sessions are logged out through the share helper, a success message is shown,
 * and a LogoutInfo event is posted on the default EventBus.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.LogoutInfo;
import com.velbenor.sports.views.activitys.SettingActivity;
import com.velbenor.sports.views.fragments.AccountManagerFragment;
import com.velbenor.sports.views.fragments.UpdatePwdFragment;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

class LogoutResponseHandler extends TextHttpResponseHandler {

    final SettingPresenter presenter;

    LogoutResponseHandler(SettingPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        presenter.view.showLoadding(null);
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        presenter.view.showNetErr(null);
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
    }

    @Override
    public void onFinish() {
        presenter.view.hideLoadding();
        // Each branch calls setLoginState before its view action, passing false only for
        // UpdatePwdFragment and true in every other case.
        if(presenter.view instanceof SettingActivity){
            presenter.logoutModel.setLoginState(true);
            ((SettingActivity) presenter.view).finish();
        }else if(presenter.view instanceof AccountManagerFragment){
            presenter.logoutModel.setLoginState(true);
            ((AccountManagerFragment) presenter.view).logout();
        }else if(presenter.view instanceof UpdatePwdFragment){
            presenter.logoutModel.setLoginState(false);
            ((UpdatePwdFragment) presenter.view).navigateToLogin();
        }else{
            presenter.logoutModel.setLoginState(true);
        }
        presenter.shareModel.logout(SHARE_MEDIA.WEIXIN,new LogoutWeixinShareListener(this));
        presenter.shareModel.logout(SHARE_MEDIA.QQ,new LogoutQqShareListener(this));
        presenter.view.showMsg(presenter.view.getStringFromResoure(R.string.text_logout_succeed));
        EventBus.getDefault().post(new LogoutInfo());
    }


}

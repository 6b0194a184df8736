/*
 * Presenter for the settings screens, which can be SettingActivity, AccountManagerFragment or
 * UpdatePwdFragment. It logs out, shows and clears the cache, checks for a new version, and
 * toggles notifications. The HTTP handlers it creates read its package-private view and models
 * directly. refreshPushState, showCacheSize, showVersionName and showAccountInfo cast view to
 * SettingActivity, so they may only be called when the view is one.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.model.CacheManager;
import com.velbenor.sports.model.LoginModel;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.model.SocialLoginHelper;
import com.velbenor.sports.model.UpdateModel;
import com.velbenor.sports.util.StringUtils;
import com.velbenor.sports.views.MessageView;
import com.velbenor.sports.views.activitys.SettingActivity;

public class SettingPresenter {

    MessageView view;

    LoginModel logoutModel;

    CacheManager cacheModel;

    UpdateModel versionModel;

    SocialLoginHelper shareModel;

    public SettingPresenter(MessageView view){
        this.view = view;
        logoutModel = new LoginModel(view.getActivity());
        cacheModel = new CacheManager(view.getActivity());
        versionModel = new UpdateModel(view.getActivity());
        shareModel = new SocialLoginHelper(view.getActivity());
    }

    public void logout() {
        logoutModel.logout(new LogoutResponseHandler(this));
    }

    public void refreshPushState() {

        boolean hasToken = SessionManager.getInstance().hasToken(view.getActivity());
        if(hasToken){
            ((SettingActivity)view).setLogoutVisible(true);
        }else{
            ((SettingActivity)view).setLogoutVisible(false);
        }
    }


    public void showCacheSize() {
        // The size is truncated to one decimal, not rounded: 12.37 becomes 123.7, then 123, then
        // 12.3, before formatting with an M suffix.
        float cacheSize = (int)(cacheModel.getCacheSize() * 10) / 10f;
        ((SettingActivity)view).setCacheSize(
                StringUtils.formatSize(cacheSize)+"M");

    }

    public void showVersionName() {
        ((SettingActivity)view).setVersionText(cacheModel.getVersionName());
    }

    public void clearCache() {
        cacheModel.clearCache();

    }

    public void checkVersion() {
        versionModel.checkUpdate(new VersionCheckResponseHandler(this));

    }

    public void showAccountInfo() {
        ((SettingActivity)view).setNoticeChecked(

                SessionManager.getInstance().isNotifyEnabled(view.getActivity()));
    }


    public void setPushEnabled(boolean enabled) {
        SessionManager.getInstance().setNotifyEnabled(view.getActivity(), enabled);
        // A new MainPresenter is built only to call updatePushState, after the new flag has been
        // stored.
        MainPresenter presenter = new MainPresenter(view.getActivity());
        presenter.updatePushState();
    }
}

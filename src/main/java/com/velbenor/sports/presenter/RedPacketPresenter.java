/*
 * Decides whether the sport page shows the registration red packet, records through HongbaoManager
 * that it was shown, and loads the user for the fragment.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.model.bean.User;
import com.velbenor.sports.model.callback.ResultListener;
import com.velbenor.sports.views.fragments.SportFragment;

/**
 * 运动页：注册红包每个用户只弹一次（与首页共用记录）；取用户的钱包、利率和跑量
 */
public class RedPacketPresenter {

    private SportFragment fragment;

    public RedPacketPresenter(SportFragment fragment) {
        this.fragment = fragment;
    }

    public boolean shouldShowRedPacket() {
        // True only while HongbaoManager reports no record for this activity; onRedPacketShown
        // writes that record.
        return !HongbaoManager.isShown(fragment.getActivity());
    }

    /** 红包弹出时也取一次用户，其他界面(提升利率、分享)要用 */
    public void onRedPacketShown() {
        HongbaoManager.markShown(fragment.getActivity());
        refreshUser(false);
    }

    public void refreshUser(boolean showLoading) {
        UserLoader.load(fragment, showLoading, new ResultListener<User>() {
            @Override
            public void onResult(String errMsg, User user) {
                // The user is handed to the fragment as delivered; errMsg is not inspected here.
                fragment.updateUserInfo(user);
            }
        });
    }
}

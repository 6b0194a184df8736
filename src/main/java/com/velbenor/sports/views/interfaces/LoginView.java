/*
 * Maps LoadingView2's spinner calls onto this view's showLoading and hideLoading, so implementers
 * write only those two.
 */
package com.velbenor.sports.views.interfaces;

import com.velbenor.sports.views.LoadingView2;

/**
 * 手机号登录界面：登录请求期间的等待提示用 showLoading/hideLoading
 */
public interface LoginView extends LoadingView2 {

    /**
     * Called through showSpinner as well as directly.
     */
    void showLoading();

    void hideLoading();

    @Override
    default void showSpinner() {
        showLoading();
    }

    @Override
    default void hideSpinner() {
        hideLoading();
    }
}

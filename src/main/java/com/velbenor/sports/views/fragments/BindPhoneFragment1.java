/*
 * Second step of phone binding, reusing the forgot-password step-two screen. The password is
 * submitted through presenter.changeMobile together with the phone and code stored by
 * setPhoneAndCode.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;

/**
 * 绑定手机第二步：设置登录密码并绑定
 */
public class BindPhoneFragment1 extends ForgetPswStep2Fragment {

    public static BindPhoneFragment1 newInstance(int index) {
        BindPhoneFragment1 fragment = new BindPhoneFragment1();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must be called before submitPassword runs, because changeMobile sends whatever mobile and
     * code hold at that time.
     */
    public void setPhoneAndCode(String phone, String code) {
        this.mobile = phone;
        this.code = code;
    }

    @Override
    void submitPassword(String pwd) {
        presenter.changeMobile(mobile, code, pwd);
    }
}

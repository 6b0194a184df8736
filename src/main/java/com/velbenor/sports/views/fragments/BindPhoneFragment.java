/*
 * First step of phone binding, reusing the forgot-password step-one screen with code type 3.
 * moveToNext leaves that flow: it hands the trimmed phone and code to BindPhoneActivity, then
 * makes the host show fragment 1.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;

import com.velbenor.sports.views.activitys.BaseWithFragmentActivity;
import com.velbenor.sports.views.activitys.BindPhoneActivity;

/**
 * 绑定手机第一步：手机号与验证码
 */
public class BindPhoneFragment extends ForgetPswStep1Fragment {

    public static BindPhoneFragment newInstance(int index) {
        BindPhoneFragment fragment = new BindPhoneFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    int getCodeType() {
        return 3;
    }

    /**
     * The second value passed to setPhoneAndPassword is the verification code. The host must be a
     * BindPhoneActivity, or the cast throws. The values are stored before step 2 is shown.
     */
    @Override
    public void moveToNext() {
        ((BindPhoneActivity) getActivity()).setPhoneAndPassword(mobileEdit.getText().toString().trim(),
                codeEdit.getText().toString().trim());
        ((BaseWithFragmentActivity) getActivity()).showFragment(1);
    }
}

/*
 * First registration step. It reuses the phone-and-code flow of ForgetPswStep1Fragment and
 * replaces three things: the layout, a next button that calls submit, and code type 1. After the
 * step passes, moveToNext switches the host to its second fragment and hands it the collected step
 * data.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.view.View;

import com.velbenor.sports.R;
import com.velbenor.sports.views.activitys.BaseWithFragmentActivity;
import com.velbenor.sports.views.activitys.RegisterActivity;

/**
 * 注册第一步：手机号与验证码，验证后进入手机注册
 */
public class RegisterFragment extends ForgetPswStep1Fragment {

    public static RegisterFragment newInstance(int index) {
        RegisterFragment fragment = new RegisterFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register_mobile;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        view.findViewById(R.id.register$next$btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the next button is handled here; every other click goes to the base class.
        if (v.getId() == R.id.register$next$btn) {
            submit();
        } else {
            super.onClick(v);
        }
    }

    @Override
    int getCodeType() {
        return 1;
    }

    /**
     * The host must be both a BaseWithFragmentActivity and a RegisterActivity, or a cast throws.
     * The fragment at index 1 is shown first, and then the step data is sent to it.
     */
    @Override
    public void moveToNext() {
        ((BaseWithFragmentActivity) getActivity()).showFragment(1);
        ((RegisterActivity) getActivity()).sendBundleToMobileFragment(getStepData());
    }
}

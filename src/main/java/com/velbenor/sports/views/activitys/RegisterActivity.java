/*
 * Hosts the two registration fragments through the base fragment activity. Position 0 is a
 * RegisterFragment and position 1 is a MobileRegisterFragment, each created on demand by
 * createFragment. sendBundleToMobileFragment forwards arguments to the second fragment once it
 * exists. On the back key, a RegisterPresenter handles the press before the default behaviour
 * runs.
 */
package com.velbenor.sports.views.activitys;

import android.os.Bundle;
import android.os.PersistableBundle;

import com.velbenor.sports.presenter.RegisterPresenter;
import com.velbenor.sports.views.fragments.BaseFragment;
import com.velbenor.sports.views.fragments.RegisterFragment;

/**
 * 功能说明：　注册页面
 */
public class RegisterActivity extends BaseWithFragmentActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);

    }

    @Override
    protected void initViews() {
        super.initViews();
        // position is an inherited field; the fragment at that index is created through
        // createFragment if needed.
        showFragment(position);
    }

    @Override
    public BaseFragment createFragment(int position) {
        // The default means any position other than 0 or 1 still yields a RegisterFragment, with
        // index 0.
        BaseFragment baseFragment = RegisterFragment.newInstance(0);
        switch(position){
            case 0:
                baseFragment = RegisterFragment.newInstance(position);
                break;
            case 1:
                baseFragment = MobileRegisterFragment.newInstance(position);
                break;
        }
        return baseFragment;
    }

    @Override
    public int getFragmentCount() {
        return 2;
    }

    /**
     * 发送页面参数至手机号码注册界面。
     */
    public void sendBundleToMobileFragment(Bundle bundle) {
        BaseFragment baseFragment;
        // Entry 1 of the inherited list is the mobile page; if it is null or of another type, the
        // bundle is not delivered.
        baseFragment = fragments.get(1);
        if (baseFragment != null && baseFragment instanceof MobileRegisterFragment) {
            ((MobileRegisterFragment) baseFragment).readRegisterArgs(bundle);
        }
    }

    @Override
    public void onBackPressed() {
        // A fresh presenter handles each press, and super still runs afterwards, so the press is
        // never consumed here.
        new RegisterPresenter(this).handleBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

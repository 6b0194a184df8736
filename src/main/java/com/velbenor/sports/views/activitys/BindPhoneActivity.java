/*
 * Two-step phone binding flow, with each step shown in its own fragment created from the step
 * index. Step 0 holds the phone form and step 1 the login password form. The toolbar title and the
 * right button text follow the current step, and the right button moves forward through
 * NextStepClickListener2. Values collected earlier are kept by setPhoneAndPassword and passed into
 * the step 1 fragment when it is created.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.views.fragments.BaseFragment;
import com.velbenor.sports.views.fragments.BindPhoneFragment;
import com.velbenor.sports.views.fragments.BindPhoneFragment1;

/**
 * @功能描述: 绑定手机界面
 */
public class BindPhoneActivity extends BaseWithFragmentActivity {

    @Override
    public int getStepCount() {
        return 2;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setToolbarColor(R.color.normal_bg);
        setToolbarTitle("");
        // These two views must be assigned before onStepSelected below, because it writes to them.
        titleText = (TextView) findViewById(R.id.toolbar$title$text);
        rightText = (TextView) findViewById(R.id.toolbar$right$text);
        titleText.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(new NextStepClickListener2(this));
        // Applies the labels for whichever step is current at the moment the views are built.
        onStepSelected(currentStep);
    }

    @Override
    public void onStepSelected(int step) {
        super.onStepSelected(step);
        // Steps other than 0 and 1 leave both texts unchanged.
        switch (step) {
            case 0:
                titleText.setText("绑定手机号码");
                rightText.setText("下一步");
                break;
            case 1:
                titleText.setText("设置登录密码");
                rightText.setText("绑定");
                break;
        }
    }

    private TextView rightText;

    private TextView titleText;

    @Override
    public BaseFragment createFragment(int step) {
        // Step 0's fragment is also what is returned for any step outside 0 and 1.
        BaseFragment fragment = BindPhoneFragment.newInstance(0);
        switch (step) {
            case 0:
                fragment = BindPhoneFragment.newInstance(0);
                break;
            case 1:
                // phone and password are read only when this fragment is created, so
                // setPhoneAndPassword must run before step 1 is built; otherwise both fields are
                // still null.
                fragment = BindPhoneFragment1.newInstance(1);
                ((BindPhoneFragment1)fragment).setPhoneAndCode(phone,password);
                break;
        }
        return fragment;
    }

    private String phone;
    private String password;
    public void setPhoneAndPassword(String phone,String password){
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Chooses the analytics event by testing currentStep here, after super.onBackPressed has
        // already run.
        if(currentStep != 0){
            com.umeng.analytics.MobclickAgent.onEvent(this,"填写密码返回");
        }else {
            com.umeng.analytics.MobclickAgent.onEvent(this,"绑定手机返回");
        }
    }
}

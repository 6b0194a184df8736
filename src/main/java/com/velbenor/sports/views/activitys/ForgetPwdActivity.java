/*
 * Two-step password reset hosted by BaseWithFragmentActivity, with step 0 as
 * ForgetPswStep1Fragment and step 1 as ForgetPswStep2Fragment. onStepChanged relabels the toolbar
 * title and right text for each step, and right-text taps go to ForgetPwdClickListener.
 * passBundleToStep2 hands a Bundle to the step-2 fragment, and back presses log a different
 * analytics event for each step.
 */
package com.velbenor.sports.views.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.views.fragments.BaseFragment;
import com.velbenor.sports.views.fragments.ForgetPswStep1Fragment;
import com.velbenor.sports.views.fragments.ForgetPswStep2Fragment;

public class ForgetPwdActivity extends BaseWithFragmentActivity {
    private TextView titleText;
    private TextView rightText;
    @Override
    protected void initView() {
        super.initView();
        setToolbarColor(R.color.normal_bg);
        setTitle("");
        titleText = (TextView) findViewById(R.id.toolbar$title$text);
        rightText = (TextView) findViewById(R.id.toolbar$right$text);
        titleText.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(new ForgetPwdClickListener(this));
        // Must come after titleText and rightText are assigned, because onStepChanged writes to
        // them. It applies the labels for the starting step.
        onStepChanged(currentStep);
    }

    @Override
    public void onStepChanged(int step) {
        super.onStepChanged(step);
        switch (step) {
            case 0:
                titleText.setText("忘记密码");
                rightText.setText("下一步");
                break;
            case 1:
                titleText.setText("重置密码");
                rightText.setText("完成");
                break;
        }
    }

    public void passBundleToStep2(Bundle bundle) {
        // The null and type checks mean the bundle is dropped unless slot 1 holds a
        // ForgetPswStep2Fragment.
        BaseFragment fragment = fragments.get(1);
        if (fragment != null && fragment instanceof ForgetPswStep2Fragment) {
            ((ForgetPswStep2Fragment)fragment).setData(bundle);
        }
    }

    @Override
    public BaseFragment getFragment(int step) {
        // Any step other than 0 or 1 falls back to a step-1 fragment.
        BaseFragment fragment = ForgetPswStep1Fragment.newInstance(0);
        switch (step) {
            case 0:
                fragment = ForgetPswStep1Fragment.newInstance(0);
                break;
            case 1:
                fragment = ForgetPswStep2Fragment.newInstance(1);
                break;
        }
        return fragment;
    }

    @Override
    public int getStepCount() {
        // Must match the step cases handled in getFragment and onStepChanged.
        return 2;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // currentStep is read after super.onBackPressed, so the event reflects the step as the
        // base class left it.
        if (currentStep != 0) {
            com.umeng.analytics.MobclickAgent.onEvent(this, "重置密码返回");
        } else {
            com.umeng.analytics.MobclickAgent.onEvent(this, "忘记密码返回");
        }
    }
}

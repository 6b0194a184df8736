/*
 * Runs a two-step mobile number change on the shared fragment-stepping base. Step 0 uses
 * UpdateMobileFragment and step 1 uses UpdateMobileFragment2. The toolbar's right button submits
 * whichever step is showing, and onStepChanged swaps the title and button text to match.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

import com.velbenor.sports.R;
import com.velbenor.sports.views.fragments.BaseFragment;
import com.velbenor.sports.views.fragments.UpdateMobileFragment;
import com.velbenor.sports.views.fragments.UpdateMobileFragment2;

/**
 * 更换手机号：第一步验证原手机号，第二步绑定新手机号；标题栏“下一步”提交当前这一步
 */
public class UpdateMobileActivity extends BaseWithFragmentActivity implements View.OnClickListener {

    @Override
    public int getStepCount() {
        return 2;
    }

    @Override
    public BaseFragment createFragment(int step) {
        // Step 0 builds the first fragment, and any other step builds the second.
        return step == 0 ? UpdateMobileFragment.newInstance(0) : UpdateMobileFragment2.newInstance(1);
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle("");
        setRightText(getString(R.string.text_next_step)).setOnClickListener(this);
        showFragment(0);
    }

    @Override
    public void onStepChanged(int step) {
        super.onStepChanged(step);
        setCenterTitle(getString(step == 0 ? R.string.title_update_mobile : R.string.title_new_mobile),
                getResources().getColor(R.color.color_text_default));
        // The right button reads "next step" on step 0 and "done" on step 1.
        getRightTextView().setText(step == 0 ? R.string.text_next_step : R.string.text_done);
    }

    /** 原手机号验证通过 */
    public void nextStep() {
        // Moves from the verification step to the new-number step.
        showNextStep();
    }

    @Override
    public void onClick(View view) {
        submitCurrentStep();
    }
}

/*
 * Steps through the pay-password screens on the shared fragment-stepping base, starting at step 1
 * when the "isWithdrawing" extra is true. TITLES drives both the step count and the title for each
 * step. The toolbar's right button sends the current step's action through BindStepCallback.
 * stepLocked makes the page close itself the next time it resumes.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

import com.velbenor.sports.R;
import com.velbenor.sports.views.callback.BindStepCallback;
import com.velbenor.sports.views.fragments.BaseFragment;
import com.velbenor.sports.views.fragments.EnsurePayPasswordFragment;
import com.velbenor.sports.views.fragments.ForgetPayPasswordFragment;
import com.velbenor.sports.views.fragments.SetPayPasswordFragment;
import com.velbenor.sports.views.fragments.UpdatePayPasswordFragment;

/**
 * 修改交易密码的几步：0 核对原密码，1 忘记密码(验证码)，2 输入新密码，3 确认新密码。
 * isWithdrawing 为 true(提现时忘了密码)时从第1步开始。
 */
public class UpdatePayPasswordActivity extends BaseWithFragmentActivity implements View.OnClickListener {

    /**
     * Indexed by step number. Its length is the step count, so a new step needs both a title here
     * and a case in createFragment.
     */
    private static final int[] TITLES = {R.string.title_update_pay_password, R.string.title_forget_pay_password,
            R.string.title_set_pay_password, R.string.title_ensure_pay_password};

    /** 第2步输入的新密码 */
    private String pageTitle;
    /** 已转到别的界面设置密码，回来时关闭 */
    private boolean stepLocked;

    @Override
    public int getStepCount() {
        return TITLES.length;
    }

    @Override
    public BaseFragment createFragment(int step) {
        switch (step) {
            case 1:
                return ForgetPayPasswordFragment.newInstance();
            case 2:
                return SetPayPasswordFragment.newInstance();
            case 3:
                return EnsurePayPasswordFragment.newInstance();
            default:
                // Covers step 0 and also any step outside 1 to 3.
                return UpdatePayPasswordFragment.newInstance();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle("");
        setRightText(getString(R.string.text_next_step)).setOnClickListener(this);
        // Without the extra, the flow starts at step 0, which checks the old password.
        updateStep(getIntent().getBooleanExtra("isWithdrawing", false) ? 1 : 0);
    }

    public void updateStep(int step) {
        showFragment(step);
    }

    @Override
    public void onStepChanged(int step) {
        super.onStepChanged(step);
        // TITLES[step] would throw for a step outside 0 to 3.
        setCenterTitle(getString(TITLES[step]), getResources().getColor(R.color.color_text_default));
        // Only the last step, 3, shows "done".
        getRightTextView().setText(step == 3 ? R.string.text_done : R.string.text_next_step);
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setStepLocked(boolean locked) {
        stepLocked = locked;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once locked, any later return to this page finishes it instead of showing the step
        // again.
        if (stepLocked) {
            finish();
        }
    }

    /** 标题栏按钮：提交当前这一步 */
    @Override
    public void onClick(View view) {
        // Every step fragment must implement BindStepCallback, or this cast fails.
        BindStepCallback step = (BindStepCallback) getCurrentFragment();
        // Step 0 submits the old password and step 2 submits the new one. Steps 1 and 3 both go
        // through confirmPassword.
        if (currentStep == 0) {
            step.submitPassword();
        } else if (currentStep == 2) {
            step.submit();
        } else {
            step.confirmPassword();
        }
    }
}

/*
 * Change-password form. It checks the old, new and confirm fields in a fixed order and shows the
 * first failing rule in the tips view. Once every check passes, it calls
 * AccountPresenter.changePassword. A link opens ForgetPwdActivity, and onResetFinished closes the
 * screen and runs PasswordResetPresenter.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.AccountPresenter;
import com.velbenor.sports.presenter.PasswordResetPresenter;
import com.velbenor.sports.util.MoneyFormatter;
import com.velbenor.sports.views.activitys.ForgetPwdActivity;
import com.velbenor.sports.views.callback.BindStepCallback;
import com.velbenor.sports.views.widget.AnimatiorTextView;

public class UpdatePasswordFragment extends BaseFragment implements View.OnClickListener, BindStepCallback {

    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private TextView forgetPwdView;
    private AnimatiorTextView tipsView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_update_password;
    }

    @Override
    public void submit() {
        // Order of checks: all three fields non-empty, then new equals confirm, then a confirm
        // length of 6 to 16 inclusive. For example, "abc12" (5 characters) gets the under-6 tip,
        // and a 17-character entry gets the over-16 tip.
        if (!TextUtils.isEmpty(oldPasswordInput.getText().toString())
                && !TextUtils.isEmpty(newPasswordInput.getText().toString())
                && !TextUtils.isEmpty(confirmPasswordInput.getText().toString())) {
            if (!newPasswordInput.getText().toString().equals(confirmPasswordInput.getText().toString())) {
                tipsView.showTips("重设密码不一致");
                return;
            }
            else if (confirmPasswordInput.getText().toString().toString().length() < 6) {
                tipsView.showTips("重设密码不能小于6位");
                return;
            }
            else if (confirmPasswordInput.getText().toString().toString().length() > 16) {
                tipsView.showTips("重设密码不能大于16位");
                return;
            }
            String oldPassword = oldPasswordInput.getText().toString();
            String newPassword = newPasswordInput.getText().toString();
            String ensurePassword = confirmPasswordInput.getText().toString();


            // isValidPassword is applied to both the old and the new password, each failing with
            // the same hint. By this point the new password already matches confirm and has 6 to
            // 16 characters.
            if (!MoneyFormatter.isValidPassword(oldPassword)) {
                tipsView.showTips(R.string.hint_password_error);
                return;
            }

            if (!MoneyFormatter.isValidPassword(newPassword)) {
                tipsView.showTips(R.string.hint_password_error);
                return;
            }
            if (!newPassword.equals(ensurePassword)) {
                tipsView.showTips(R.string.text_input_same_pwd);
                return;
            }

            // The confirm field is sent as the new password; the checks above guarantee it equals
            // the new one.
            presenter.changePassword(oldPasswordInput.getText()
                                        .toString(), confirmPasswordInput.getText()
                                                                         .toString());
        }
        else tipsView.showTips("密码不能为空");
    }

    /**
     * Created in initPresenter; submit needs it to exist before a password change can be sent.
     */
    private AccountPresenter presenter;

    @Override
    public void initPresenter() {
        super.initPresenter();
        presenter = new AccountPresenter(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_phone_forgeta:
                openActivity(ForgetPwdActivity.class, null);
                break;
            default:
                break;
        }
    }

    public void onResetFinished() {
        // The screen is finished before PasswordResetPresenter.execute is started.
        finish();
        new PasswordResetPresenter(this).execute();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        forgetPwdView = (TextView) view.findViewById(R.id.change_phone_forgeta);
        forgetPwdView.setOnClickListener(this);
        oldPasswordInput = (EditText) view.findViewById(R.id.change_phone_old_password);
        newPasswordInput = (EditText) view.findViewById(R.id.change_phone_password);
        confirmPasswordInput = (EditText) view.findViewById(R.id.change_phone_password_ensure);
        tipsView = (AnimatiorTextView) view.findViewById(R.id.login$tips$text);
        // Puts the focus and the soft keyboard on the old-password field as soon as the view is
        // built.
        showKeyboard(oldPasswordInput);
    }

    /**
     * The pwd argument is not stored, and the fragment gets an empty argument Bundle.
     */
    public static UpdatePasswordFragment newInstance(int pwd) {
        Bundle args = new Bundle();
        UpdatePasswordFragment fragment = new UpdatePasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

}

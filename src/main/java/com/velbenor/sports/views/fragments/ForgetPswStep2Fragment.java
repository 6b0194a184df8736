/*
 * Second step of password recovery: checks the new password and its confirmation, then asks the
 * presenter to reset the password using the phone number and code from step one. The phone number
 * and code arrive only through setData, so it must be called before submit.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.AccountPresenter;
import com.velbenor.sports.util.MoneyFormatter;
import com.velbenor.sports.views.callback.BindStepCallback;
import com.velbenor.sports.views.widget.AnimatiorTextView;

/**
 * 忘记密码第二步：设置新密码
 */
public class ForgetPswStep2Fragment extends BaseFragment implements View.OnClickListener, BindStepCallback {

    private AnimatiorTextView tipsText;
    private EditText pwdEdit;
    private EditText confirmEdit;
    AccountPresenter presenter;
    /**
     * mobile and code stay null until setData runs.
     */
    String mobile;
    String code;

    public static ForgetPswStep2Fragment newInstance(int index) {
        ForgetPswStep2Fragment fragment = new ForgetPswStep2Fragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forget_psw_step2;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        presenter = new AccountPresenter(this);
        tipsText = (AnimatiorTextView) view.findViewById(R.id.login$tips$text);
        // The password fields reuse the ids login$mobile$edit and login$pwd$edit, so the two clear
        // buttons in onClick empty the password and confirmation fields in that order.
        pwdEdit = (EditText) view.findViewById(R.id.login$mobile$edit);
        confirmEdit = (EditText) view.findViewById(R.id.login$pwd$edit);
        view.findViewById(R.id.login$clear_mobile$layout).setOnClickListener(this);
        view.findViewById(R.id.login$clear_pwd$layout).setOnClickListener(this);
    }

    public void setData(Bundle bundle) {
        mobile = bundle.getString("key_phone_number");
        code = bundle.getString("key_code");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login$clear_mobile$layout:
                pwdEdit.setText("");
                break;
            case R.id.login$clear_pwd$layout:
                confirmEdit.setText("");
                break;
        }
    }

    @Override
    public void submit() {
        // Passwords are not trimmed, unlike the values in step one; the format rule is checked
        // first, then an exact match with the confirmation field.
        String pwd = pwdEdit.getText().toString();
        if (!MoneyFormatter.isValidPassword(pwd)) {
            tipsText.showTips(R.string.hint_password_error);
        } else if (!pwd.equals(confirmEdit.getText().toString())) {
            tipsText.showTips(R.string.text_input_same_pwd);
        } else {
            submitPassword(pwd);
        }
    }

    void submitPassword(String pwd) {
        // Sends whatever mobile and code hold at this moment, together with the new password.
        presenter.resetPassword(mobile, code, pwd);
    }
}

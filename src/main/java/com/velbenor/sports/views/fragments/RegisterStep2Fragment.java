/*
 * Runs the second registration step, where the user types a password twice and registration is
 * requested. The phone number and code from step one arrive through readArguments, which has to
 * run before submit or both go to the presenter as null. submit validates the first entry's
 * format, then checks that both entries match, and only then asks an AccountPresenter to register
 * with the number, password, device id and code. The two clear buttons reset their fields through
 * onClick.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.AccountPresenter;
import com.velbenor.sports.util.MoneyFormatter;
import com.velbenor.sports.views.callback.BindStepCallback;
import com.velbenor.sports.views.utils.PhoneUtils;
import com.velbenor.sports.views.widget.AnimatiorTextView;

public class RegisterStep2Fragment extends BaseFragment
        implements View.OnClickListener, BindStepCallback {


    private AnimatiorTextView tipsText;
    //密码
    EditText pwdEdit;
    RelativeLayout clearMobileLayout;

    /**
     * Holds the new password despite its name: submit validates and registers with this field's
     * text.
     */
    EditText mobileEdit;
    RelativeLayout clearPwdLayout;

    private AccountPresenter presenter;

    /**
     * Both fields stay null until readArguments runs.
     */
    private String phoneNumber;
    private String code;

    public static RegisterStep2Fragment newInstance(int index) {
        Bundle args = new Bundle();
        RegisterStep2Fragment fragment = new RegisterStep2Fragment();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forget_psw_step2;
    }

    @Override
    protected void initView(View parentView) {
        super.initView(parentView);
        tipsText = (AnimatiorTextView) parentView.findViewById(R.id.login$tips$text);

        presenter = new AccountPresenter(this);

        //填写新密码
        mobileEdit = (EditText) parentView.findViewById(R.id.login$mobile$edit);
        clearMobileLayout = (RelativeLayout) parentView.findViewById(R.id.login$clear_mobile$layout);

        clearPwdLayout = (RelativeLayout) parentView.findViewById(R.id.login$clear_pwd$layout);


        clearMobileLayout.setOnClickListener(this);
        clearPwdLayout.setOnClickListener(this);

        //重复密码
        pwdEdit = (EditText) parentView.findViewById(R.id.login$pwd$edit);

        //设置文本观察者
        mobileEdit.addTextChangedListener(textWatcher);
        pwdEdit.addTextChangedListener(textWatcher);
    }

    public void onClickClearMobile(View view) {
        mobileEdit.setText("");
    }

    public void onClickClearPwd(View view) {
        pwdEdit.setText("");
    }

    /**
     * All callbacks are empty, so the watcher attached to both fields has no effect.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {

        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

        }

        @Override
        public void afterTextChanged(Editable arg0) {
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login$clear_mobile$layout:
                onClickClearMobile(view);
                break;
            case R.id.login$clear_pwd$layout:
                onClickClearPwd(view);
                break;
        }
    }

    @Override
    public void submit() {

        if (getActivity() != null) {
            // Does nothing when detached. The analytics event is logged before validation, so
            // failed attempts are counted too.
            com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "填写密码完成");
            String pwd = mobileEdit.getText().toString();
            String otherPwd = pwdEdit.getText().toString();
            // The format check runs first. For example, a badly formed first entry gets the format
            // tip even when both entries match; after that, entries that differ get the mismatch
            // tip.
            if (!MoneyFormatter.isValidPassword(pwd)) {
                tipsText.showTips(R.string.hint_password_error);
            } else if (!pwd.equals(otherPwd)) {
                tipsText.showTips(R.string.text_input_same_pwd);
            } else {
                presenter.register(phoneNumber, pwd, PhoneUtils.getDeviceId(), code);
            }
        }
    }

    public void readArguments(Bundle bundle) {
        // The keys match those written by RegisterStep1Fragment.goToStep2. The bundle must not be
        // null.
        phoneNumber = bundle.getString("key_phone_number");
        code = bundle.getString("key_code");
    }

    public void showError(String error) {
        // Shows a message in the animated tips view.
        tipsText.showTips(error);
    }
}

/*
 * Shows the verified phone number for the second registration step and forwards the registration
 * arguments to the next activity. The arguments can arrive before or after the views exist, so
 * both initViews and readRegisterArgs call showPhone, and the text is set only once both are
 * present.
 */
package com.velbenor.sports.views.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.views.fragments.BaseFragment;

/**
 * 注册第二步：手机号已验证(readRegisterArgs 收到 key_phone_number、key_code)，
 * “下一步”转到 MobileRegisterActivity 填写资料
 */
public class MobileRegisterFragment extends BaseFragment implements View.OnClickListener {

    private Bundle registerArgs;
    private TextView phoneText;

    public static MobileRegisterFragment newInstance(int index) {
        MobileRegisterFragment fragment = new MobileRegisterFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register_next;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        phoneText = (TextView) rootView.findViewById(R.id.register_next$phone);
        rootView.findViewById(R.id.register_next$btn).setOnClickListener(this);
        showPhone();
    }

    /**
     * Keeps the bundle as given; the same object later becomes the next activity's extras.
     */
    public void readRegisterArgs(Bundle bundle) {
        registerArgs = bundle;
        showPhone();
    }

    private void showPhone() {
        if (phoneText != null && registerArgs != null) {
            phoneText.setText(getString(R.string.text_register_mobile, registerArgs.getString("key_phone_number")));
        }
    }

    @Override
    public void onClick(View v) {
        // Without arguments the button does nothing, so the user cannot move on before
        // readRegisterArgs has been called.
        if (registerArgs != null) {
            toActivity(MobileRegisterActivity.class, registerArgs);
            finish();
        }
    }
}

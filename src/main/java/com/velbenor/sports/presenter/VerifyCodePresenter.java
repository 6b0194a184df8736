/*
 * Sends an SMS code for a forgotten payment password and checks the code before opening the reset
 * screen. Both requests go through AccountModel. Their handlers show server messages as tips and
 * leave failures with a null message to the default network-error display.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.R;
import com.velbenor.sports.model.AccountModel;
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.views.fragments.ForgetPayPasswordFragment;

/**
 * 忘记交易密码：向绑定的手机发验证码，验证通过后去重设交易密码
 */
public class VerifyCodePresenter {

    private ForgetPayPasswordFragment fragment;
    private AccountModel model;

    public VerifyCodePresenter(ForgetPayPasswordFragment fragment) {
        this.fragment = fragment;
        // Built from the fragment's activity in the constructor, so the fragment must already be
        // attached.
        this.model = new AccountModel(fragment.getActivity());
    }

    public void sendCode(String mobile, int type) {
        model.changeStatus(mobile, type, new ViewResponseHandler<BaseInfo>(fragment, BaseInfo.class) {
            @Override
            void onResult(BaseInfo result) {
                fragment.showMsg(fragment.getStringFromResoure(R.string.text_send_code_succeed));
                // The countdown starts only after the server accepts the request, so a failed send
                // starts no countdown.
                fragment.startCountdown();
            }

            @Override
            void onError(String msg) {
                // ViewResponseHandler passes a null msg for a transport failure or an unparseable
                // body, and these get the generic network error. A server message is shown as a
                // tip instead.
                if (msg == null) {
                    super.onError(null);
                } else {
                    fragment.showTip(msg);
                }
            }
        });
    }

    public void verifyCode(String mobile, String code, String type) {
        model.verifyCode(mobile, code, type, new ViewResponseHandler<BaseInfo>(fragment, BaseInfo.class) {
            @Override
            void onResult(BaseInfo result) {
                fragment.openSetPassword();
            }

            @Override
            void onError(String msg) {
                // Same split as in sendCode: a null message goes to the network error, a server
                // message becomes a tip.
                if (msg == null) {
                    super.onError(null);
                } else {
                    fragment.showTip(msg);
                }
            }
        });
    }
}

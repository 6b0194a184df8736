/*
 * Runs the account screens' server calls. Each public method hands AccountModel an AccountHandler
 * tagged with an action constant and the mobile it will need after the reply, plus the password
 * for registration. The handler shows loading for the request and parses the reply as BaseInfo. If
 * AccountModel accepts it, onSucceed chooses the follow-up by action and by the fragment's
 * concrete type; otherwise showError routes the message to that fragment's error display. A
 * successful registration chains a login whose AutoLoginHandler saves the session, connects XMPP,
 * posts the LoginInfo on EventBus and closes the screen.
 */
package com.velbenor.sports.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.model.AccountModel;
import com.velbenor.sports.model.LoginModel;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.model.bean.ForgetPwdBean;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.model.info.LoginInfo;
import com.velbenor.sports.views.fragments.BaseFragment;
import com.velbenor.sports.views.fragments.RegisterStep1Fragment;
import com.velbenor.sports.views.fragments.RegisterStep2Fragment;
import com.velbenor.sports.views.fragments.SetCashPasswordFragment1;
import com.velbenor.sports.views.fragments.UpdateMobileFragment;
import com.velbenor.sports.views.fragments.UpdateMobileFragment2;
import com.velbenor.sports.views.fragments.UpdatePasswordFragment;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

/**
 * 帐号分步界面（注册、找回密码、修改密码、更换手机、交易密码）的验证码与提交
 */
public class AccountPresenter {

    /**
     * Action tags stored on each AccountHandler so onSucceed can pick the follow-up; they only
     * need to be distinct.
     */
    private static final int SEND_CODE = 1;
    private static final int VERIFY_CODE = 2;
    private static final int REGISTER = 3;
    private static final int CHANGE_PASSWORD = 4;
    private static final int RESET_PASSWORD = 5;
    private static final int CHANGE_MOBILE = 6;
    private static final int PAY_PASSWORD = 7;

    final BaseFragment view;
    final AccountModel model;

    public AccountPresenter(BaseFragment view) {
        this.view = view;
        // getActivity() is read here, so the presenter must be built after the fragment is
        // attached; before that it returns null and AccountModel is given null.
        model = new AccountModel(view.getActivity());
    }

    public void sendCode(String mobile, int type) {
        // A reply the model accepts is treated as a sent code: onSucceed shows the toast and
        // starts the matching fragment's countdown or code step.
        model.changeStatus(mobile, type, new AccountHandler(SEND_CODE, mobile));
    }

    public void verifyCode(String mobile, String code, String type) {
        model.verifyCode(mobile, code, type, new AccountHandler(VERIFY_CODE, mobile));
    }

    public void register(String mobile, String password, String deviceId, String code) {
        // The password rides on the handler because a successful registration logs in with it
        // right away.
        model.register(mobile, password, code, new AccountHandler(REGISTER, mobile, password));
    }

    public void changePassword(String password, String newPassword) {
        Context context = view.getActivity();
        // Prefers the cached member's mobile and falls back to the saved account. loadMember must
        // return a member, because its result is used without a check.
        String mobile = SessionManager.getInstance().loadMember(context).getMobile();
        if (TextUtils.isEmpty(mobile)) {
            mobile = new AppPrefs(context).getAccount();
        }
        model.changePassword(mobile, password, newPassword, new AccountHandler(CHANGE_PASSWORD, mobile));
    }

    public void resetPassword(String mobile, String code, String newPassword) {
        model.resetPassword(mobile, code, newPassword, new AccountHandler(RESET_PASSWORD, mobile));
    }

    public void changeMobile(String mobile, String code, String password) {
        model.bindMobile(mobile, code, password, new AccountHandler(CHANGE_MOBILE, mobile));
    }

    public void setPayPassword(String payPassword) {
        model.setPayPassword(payPassword, new AccountHandler(PAY_PASSWORD, null));
    }

    void showError(String msg) {
        // The first matching fragment type wins; any other fragment gets the generic showNetErr
        // display.
        if (view instanceof RegisterStep1Fragment) {
            ((RegisterStep1Fragment) view).showError(msg);
        } else if (view instanceof RegisterStep2Fragment) {
            ((RegisterStep2Fragment) view).showError(msg);
        } else if (view instanceof UpdateMobileFragment) {
            ((UpdateMobileFragment) view).showTip(msg);
        } else {
            view.showNetErr(msg);
        }
    }

    void onSucceed(int action, String mobile, String password) {
        switch (action) {
            case SEND_CODE:
                view.showMsg(view.getStringFromResoure(R.string.text_send_code_succeed));
                // Only RegisterStep1Fragment starts a countdown. The two update-mobile fragments
                // get requestCode instead, and any other fragment sees just the toast.
                if (view instanceof RegisterStep1Fragment) {
                    ((RegisterStep1Fragment) view).startCountdown();
                } else if (view instanceof UpdateMobileFragment) {
                    ((UpdateMobileFragment) view).requestCode();
                } else if (view instanceof UpdateMobileFragment2) {
                    ((UpdateMobileFragment2) view).requestCode();
                }
                break;
            case VERIFY_CODE:
                if (view instanceof RegisterStep1Fragment) {
                    ((RegisterStep1Fragment) view).goToStep2();
                } else if (view instanceof UpdateMobileFragment) {
                    ((UpdateMobileFragment) view).returnToActivity();
                } else {
                    view.moveToNext();
                }
                break;
            case REGISTER:
                view.showMsg(view.getStringFromResoure(R.string.text_register_succeed));
                // Logs in with the new credentials; the screen closes in AutoLoginHandler, and
                // only if that login succeeds.
                new LoginModel(view.getActivity()).login(mobile, password, new AutoLoginHandler(mobile));
                break;
            case CHANGE_PASSWORD:
                if (view instanceof UpdatePasswordFragment) {
                    ((UpdatePasswordFragment) view).onResetFinished();
                }
                break;
            case RESET_PASSWORD:
                view.showMsg("密码已重设，请用新密码登录");
                // Subscribers receive the reset mobile before this screen finishes.
                EventBus.getDefault().post(new ForgetPwdBean(mobile));
                view.finish();
                break;
            case CHANGE_MOBILE:
                Context context = view.getActivity();
                // Writes the new mobile into the cached member. The saved account is replaced only
                // when the saved login type is the mobile one, so an account saved under another
                // type stays as it was.
                MemberInfo member = SessionManager.getInstance().loadMember(context);
                member.setMobile(mobile);
                SessionManager.getInstance().saveMember(context, member);
                AppPrefs prefs = new AppPrefs(context);
                // Compares against the same text_mobile string that AutoLoginHandler stores as the
                // login type, so both must use that resource.
                if (view.getStringFromResoure(R.string.text_mobile).equals(prefs.getLoginType())) {
                    prefs.setAccount(mobile);
                }
                view.showMsg("手机号绑定成功");
                view.finish();
                break;
            case PAY_PASSWORD:
                if (view instanceof SetCashPasswordFragment1) {
                    ((SetCashPasswordFragment1) view).finishSetting();
                }
                break;
        }
    }

    class AccountHandler extends TextHttpResponseHandler {
        final int action;
        final String mobile;
        final String password;

        AccountHandler(int action, String mobile) {
            this(action, mobile, null);
        }

        AccountHandler(int action, String mobile, String password) {
            this.action = action;
            this.mobile = mobile;
            this.password = password;
        }

        @Override
        public void onStart() {
            // Shown for each request and hidden in onFinish, which the library calls after either
            // success or failure.
            view.showLoadding(null);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString,
                Throwable throwable) {
            showError(view.getStringFromResoure(R.string.network_err));
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            BaseInfo info = new ApiRequestClient2<BaseInfo>().parseJson(responseString, BaseInfo.class);
            // The null branch below covers a body that parses to no object and shows the
            // data_wrong text instead of a server message.
            if (model.isSucceed(info)) {
                onSucceed(action, mobile, password);
            } else {
                showError(info != null ? info.getErrorMsg() : view.getStringFromResoure(R.string.data_wrong));
            }
        }

        @Override
        public void onFinish() {
            view.hideLoadding();
        }
    }

    /**
     * 注册成功后用新帐号登录
     */
    class AutoLoginHandler extends TextHttpResponseHandler {
        final String mobile;

        AutoLoginHandler(String mobile) {
            this.mobile = mobile;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString,
                Throwable throwable) {
            showError(view.getStringFromResoure(R.string.network_err));
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            LoginModel loginModel = new LoginModel(view.getActivity());
            LoginInfo info = loginModel.parseLoginInfo(responseString);
            if (loginModel.isSuccess(info)) {
                LoginInfo.User user = info.getResultMap().getPage();
                MemberInfo member = user.getMember();
                // The token sits on the reply wrapper and the password on the user, so both are
                // copied onto the member before it is saved.
                member.setToken(info.getResultMap().getToken());
                member.setUserPwd(user.getUserPwd());
                loginModel.saveMember(member);
                loginModel.saveLoginAccount(mobile, view.getStringFromResoure(R.string.text_mobile));
                // Saving happens before the XMPP connect and the EventBus post, and the screen
                // closes last.
                XmppManager.getInstance().connectAsync();
                EventBus.getDefault().post(info);
                view.finish();
            } else {
                showError(info != null ? info.getErrorMsg() : view.getStringFromResoure(R.string.data_wrong));
            }
        }
    }
}

package com.velbenor.sports.views.fragments;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.MemberInfoPresenter;
import com.velbenor.sports.presenter.SettingPresenter;
import com.velbenor.sports.views.MessageView;
import com.velbenor.sports.views.activitys.BaseActivity;
import com.velbenor.sports.views.activitys.LoginActivity;

import de.greenrobot.event.EventBus;

/**
 * 修改密码
 *
 */
public class UpdatePwdFragment extends BaseFragment implements
        android.view.View.OnClickListener, MessageView {

    private EditText oldPwdEdit, newPwdEdit, confirmPwdEdit;
    private Button submitButton;
    private MemberInfoPresenter presenter;

    @Override
    public String getTitle() {
        return "修改密码";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_update_pwd;
    }

    @Override
    public void initData() {
        super.initData();

        presenter = new MemberInfoPresenter(this.getActivity());
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        oldPwdEdit = (EditText) view.findViewById(R.id.ev_pass1);
        newPwdEdit = (EditText) view.findViewById(R.id.ev_pass2);
        confirmPwdEdit = (EditText) view.findViewById(R.id.ev_pass3);
        submitButton = (Button) view.findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
    }

    public void submit(View v) {
        presenter.changePassword(this, oldPwdEdit.getText().toString(),
                newPwdEdit.getText().toString(), confirmPwdEdit.getText()
                        .toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                ((BaseActivity)getActivity()).hideSoftInput();
                submit(v);
                break;
            default:
                break;
        }
    }

    /**
     * 密码修改完成
     */
    public void onPwdChanged() {
        showMsg("密码修改成功");
        this.sendEmptyMessageDelayed2(1, 500);
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                if (getActivity() != null) {
                    getActivity().finish();
                    new SettingPresenter(this).logout();
                }
                break;
            }
        }
    }

    /**
     * 回到登录界面
     */
    public void navigateToLogin() {
        toActivity(LoginActivity.class, null);
        EventBus.getDefault().post(this);
    }
}

/*
 * Collects a six-digit trading password in two passes, first an entry and then a confirmation,
 * typed through an on-screen keypad. The confirming flag decides which of the two FillBlankView
 * fields the keypad writes to and which validation submit applies. switchToConfirm and
 * switchToInput also set the host activity's title, button text and confirming state. A valid,
 * matching pair is sent to AccountPresenter.setPayPassword. finishSetting then either posts a
 * ChangePayPs event or opens the cash screen, depending on changeMode, and closes the activity.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.velbenor.sports.R;
import com.velbenor.sports.model.UserManager;
import com.velbenor.sports.model.bean.ChangePayPs;
import com.velbenor.sports.model.bean.User;
import com.velbenor.sports.presenter.AccountPresenter;
import com.velbenor.sports.views.activitys.SetCashPasswordActivity;
import com.velbenor.sports.views.activitys.WalletCashActivity;
import com.velbenor.sports.views.callback.BindStepCallback;
import com.velbenor.sports.views.widget.AnimatiorTextView;
import com.velbenor.sports.views.widget.FillBlankView;

import de.greenrobot.event.EventBus;

import java.util.regex.Pattern;

public class SetCashPasswordFragment1 extends BaseFragment implements View.OnClickListener, BindStepCallback {
    private AnimatiorTextView tipsView;
    private FillBlankView inputField;
    private FillBlankView confirmField;
    /**
     * False while the first entry is typed and true during confirmation. It routes keypad digits
     * and the deletes to one field or the other.
     */
    private boolean confirming = false;
    /**
     * Defaults to false. When set, finishSetting posts an event and closes instead of opening the
     * cash screen.
     */
    private boolean changeMode = false;
    private AccountPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setcash_password1;
    }

    /**
     * Checks run in order: the entry is empty, its trimmed length is not 6, or all six characters
     * are the same digit. The first failing check shows its tip. A valid first entry moves to
     * confirmation; in confirmation the two fields must match before the presenter is called.
     */
    @Override
    public void submit() {
        if (TextUtils.isEmpty(inputField.getText())) {
            tipsView.showTips("密码不能为空");
        } else if (inputField.getText().toString().trim().length() != 6) {
            tipsView.showTips("密码只能是6位");
        } else if (Pattern.compile("([\\d])\\1{5}").matcher(inputField.getText() + "").matches()) {
            tipsView.showTips("密码不能是连续相同的数字");
        } else if (!confirming) {
            switchToConfirm();
        } else {
            // On a mismatch both fields keep their text and the fragment stays in confirmation.
            if (!confirmField.getText().toString().equals(inputField.getText().toString())) {
                tipsView.showTips("两次设定密码不相同");
            } else {
                presenter.setPayPassword(confirmField.getText().toString());
            }
        }
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        presenter = new AccountPresenter(this);
    }

    public void setChangeMode(boolean changeMode) {
        this.changeMode = changeMode;
    }


    /**
     * The host activity must be a SetCashPasswordActivity; any other host throws
     * ClassCastException on these casts.
     */
    private void switchToConfirm() {
        confirming = true;
        inputField.setVisibility(View.INVISIBLE);
        confirmField.setVisibility(View.VISIBLE);
        ((SetCashPasswordActivity) getActivity()).setTitleText("确认交易密码");
        ((SetCashPasswordActivity) getActivity()).setRightButtonText("确定");
        ((SetCashPasswordActivity) getActivity()).setConfirming(confirming);
    }

    /**
     * The confirmation field is cleared, but the first entry is kept, so it can be edited rather
     * than typed again.
     */
    public void switchToInput() {
        confirming = false;
        inputField.setVisibility(View.VISIBLE);
        confirmField.setVisibility(View.INVISIBLE);
        ((SetCashPasswordActivity) getActivity()).setTitleText("设置交易密码");
        ((SetCashPasswordActivity) getActivity()).setRightButtonText("下一步");
        confirmField.setText("");
        ((SetCashPasswordActivity) getActivity()).setConfirming(confirming);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                if (confirming) {
                    confirmField.getText().append("1");
                } else {
                    inputField.getText().append("1");
                }
                break;
            case R.id.button2:
                if (confirming) {
                    confirmField.getText().append("2");
                } else {
                    inputField.getText().append("2");
                }
                break;
            case R.id.button3:
                if (confirming) {
                    confirmField.getText().append("3");
                } else {
                    inputField.getText().append("3");
                }
                break;
            case R.id.button4:
                if (confirming) {
                    confirmField.getText().append("4");
                } else {
                    inputField.getText().append("4");
                }
                break;
            case R.id.button5:
                if (confirming) {
                    confirmField.getText().append("5");
                } else {
                    inputField.getText().append("5");
                }
                break;
            case R.id.button6:

                if (confirming) {
                    confirmField.getText().append("6");
                } else {
                    inputField.getText().append("6");
                }

                break;
            case R.id.button7:
                if (confirming) {
                    confirmField.getText().append("7");
                } else {
                    inputField.getText().append("7");
                }

                break;
            case R.id.button8:
                if (confirming) {
                    confirmField.getText().append("8");
                } else {
                    inputField.getText().append("8");
                }

                break;
            case R.id.button9:
                if (confirming) {
                    confirmField.getText().append("9");
                } else {
                    inputField.getText().append("9");
                }
                break;

            case R.id.button11:
                if (confirming) {
                    confirmField.getText().append("0");
                } else {
                    inputField.getText().append("0");
                }
                break;

            case R.id.button12:
                if (confirming) {
                    if (confirmField.getText().length() != 0) {
                        confirmField.getText().delete(confirmField.getText().length() - 1, confirmField.getText().length());
                    }
                } else {
                    if (inputField.getText().length() != 0) {
                        inputField.getText().delete(inputField.getText().length() - 1, inputField.getText().length());
                    }

                }
                break;

        }

    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // The "login$tips$text" view shows every validation message from submit.
        tipsView = (AnimatiorTextView) rootView.findViewById(R.id.login$tips$text);
        inputField = (FillBlankView) rootView.findViewById(R.id.fill_blank_view2);
        confirmField = (FillBlankView) rootView.findViewById(R.id.fill_blank_view3);

        Button button1 = (Button) rootView.findViewById(R.id.button1);
        Button button2 = (Button) rootView.findViewById(R.id.button2);
        Button button3 = (Button) rootView.findViewById(R.id.button3);
        Button button4 = (Button) rootView.findViewById(R.id.button4);
        Button button5 = (Button) rootView.findViewById(R.id.button5);
        Button button6 = (Button) rootView.findViewById(R.id.button6);
        Button button7 = (Button) rootView.findViewById(R.id.button7);
        Button button8 = (Button) rootView.findViewById(R.id.button8);
        Button button9 = (Button) rootView.findViewById(R.id.button9);
        // The variables button10 and button11 hold the R.id.button11 (zero) and R.id.button12
        // (delete) keys.
        Button button10 = (Button) rootView.findViewById(R.id.button11);
        Button button11 = (Button) rootView.findViewById(R.id.button12);
        button1.setOnClickListener(SetCashPasswordFragment1.this);
        button2.setOnClickListener(SetCashPasswordFragment1.this);
        button3.setOnClickListener(SetCashPasswordFragment1.this);
        button4.setOnClickListener(SetCashPasswordFragment1.this);
        button5.setOnClickListener(SetCashPasswordFragment1.this);
        button6.setOnClickListener(SetCashPasswordFragment1.this);
        button7.setOnClickListener(SetCashPasswordFragment1.this);
        button8.setOnClickListener(SetCashPasswordFragment1.this);
        button9.setOnClickListener(SetCashPasswordFragment1.this);
        button10.setOnClickListener(SetCashPasswordFragment1.this);
        button11.setOnClickListener(SetCashPasswordFragment1.this);


    }

    /**
     * param1 is not read, and the arguments bundle stays empty.
     */
    public static SetCashPasswordFragment1 newInstance(int param1) {
        SetCashPasswordFragment1 fragment = new SetCashPasswordFragment1();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Both branches call getActivity().finish(), so the fragment must still be attached.
     */
    public void finishSetting() {
        System.out.println("-----------noturn2------------" + changeMode);
        if (changeMode) {
            EventBus.getDefault().post(new ChangePayPs());
            getActivity().finish();
        } else {
            // Reads the user from UserManager, not from any fragment field, to pass its total
            // asset to WalletCashActivity.
            User user = UserManager.getInstance().getUser(getContext());
            Bundle bundle = new Bundle();
            bundle.putDouble("key_total_money", user.getTotalAsset());
            openActivity(WalletCashActivity.class, bundle);
            getActivity().finish();
        }
    }
}

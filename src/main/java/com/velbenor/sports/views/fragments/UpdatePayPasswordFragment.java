/*
 * Collects a six-digit pay password from an on-screen numeric keypad and hands it to
 * UpdatePayPasswordPresenter for checking. initViews wires the ten digit keys, the delete key and
 * the forgotten-password row to the single onClick, which edits the FillBlankView's text in place.
 * submitPassword, required by BindStepCallback, validates that text before passing it on. The
 * presenter is built in initPresenter from the host activity and this fragment. The two public
 * methods at the end either open the cash-password screen or clear the entry and show an error
 * tip.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.UpdatePayPasswordPresenter;
import com.velbenor.sports.views.activitys.SetCashPasswordActivity;
import com.velbenor.sports.views.activitys.UpdatePayPasswordActivity;
import com.velbenor.sports.views.callback.BindStepCallback;
import com.velbenor.sports.views.widget.AnimatiorTextView;
import com.velbenor.sports.views.widget.FillBlankView;

public class UpdatePayPasswordFragment extends BaseFragment implements View.OnClickListener,
    BindStepCallback {
  private FillBlankView passwordView;
  private AnimatiorTextView tipsView;
  private LinearLayout forgotPasswordLayout;
  private UpdatePayPasswordPresenter presenter;

  @Override public int getLayoutId() {
    return R.layout.fragment_update_pay_password;
  }

  @Override protected void initViews(View view) {
    super.initViews(view);
    tipsView = (AnimatiorTextView) view.findViewById(R.id.login$tips$text);
    passwordView = (FillBlankView) view.findViewById(R.id.fill_blank_view);
    passwordView.setVisibility(View.VISIBLE);
    passwordView.setDotColor(R.color.black);
    forgotPasswordLayout = (LinearLayout) view.findViewById(R.id.update$forgotten$pay$password);
    Button button1 = (Button) view.findViewById(R.id.button1);
    Button button2 = (Button) view.findViewById(R.id.button2);
    Button button3 = (Button) view.findViewById(R.id.button3);
    Button button4 = (Button) view.findViewById(R.id.button4);
    Button button5 = (Button) view.findViewById(R.id.button5);
    Button button6 = (Button) view.findViewById(R.id.button6);
    Button button7 = (Button) view.findViewById(R.id.button7);
    Button button8 = (Button) view.findViewById(R.id.button8);
    Button button9 = (Button) view.findViewById(R.id.button9);
    // The zero key uses id button11 and delete uses button12; onClick maps the same ids, so both
    // places must change together.
    Button button0 = (Button) view.findViewById(R.id.button11);
    Button buttonDel = (Button) view.findViewById(R.id.button12);
    forgotPasswordLayout.setOnClickListener(this);
    button1.setOnClickListener(this);
    button2.setOnClickListener(this);
    button3.setOnClickListener(this);
    button4.setOnClickListener(this);
    button5.setOnClickListener(this);
    button6.setOnClickListener(this);
    button7.setOnClickListener(this);
    button8.setOnClickListener(this);
    button9.setOnClickListener(this);
    button0.setOnClickListener(this);
    buttonDel.setOnClickListener(this);
  }

  @Override public void initPresenter() {
    super.initPresenter();
    presenter = new UpdatePayPasswordPresenter(getActivity(), this);
  }

  /**
   * Only an entry of exactly six characters reaches presenter.checkPassword; any other length, for
   * example five digits, just shows a tip and nothing is sent.
   */
  @Override public void submitPassword() {
    if (passwordView.getText().toString().length() != 6) {
      tipsView.showTips("请填写正确密码");
    } else if (TextUtils.isEmpty(passwordView.getText())) {
      tipsView.showTips("密码不能为空");
    } else {
      presenter.checkPassword(passwordView.getText().toString());
    }
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.button1:
        // Digit keys append to the Editable returned by getText, so the view's text is edited in
        // place without a setText call.
        passwordView.getText().append("1");
        break;
      case R.id.button2:
        passwordView.getText().append("2");
        break;
      case R.id.button3:
        passwordView.getText().append("3");
        break;
      case R.id.button4:
        passwordView.getText().append("4");
        break;
      case R.id.button5:
        passwordView.getText().append("5");
        break;
      case R.id.button6:
        passwordView.getText().append("6");
        break;
      case R.id.button7:
        passwordView.getText().append("7");
        break;
      case R.id.button8:
        passwordView.getText().append("8");
        break;
      case R.id.button9:
        passwordView.getText().append("9");
        break;
      case R.id.button11:
        passwordView.getText().append("0");
        break;
      case R.id.button12:
        // Delete removes the last character: for "123", delete(2, 3) leaves "12". The length guard
        // avoids delete(-1, 0) on empty text, which would throw.
        if (passwordView.getText().length() != 0) {
          passwordView.getText()
              .delete(passwordView.getText().length() - 1, passwordView.getText().length());
        }
        break;
      case R.id.update$forgotten$pay$password:
        ((UpdatePayPasswordActivity) getActivity()).updateStep(1);
        break;
    }
  }

  /**
   * The arguments bundle is empty, so getArguments() returns a non-null bundle.
   */
  public static UpdatePayPasswordFragment newInstance() {
    Bundle args = new Bundle();
    UpdatePayPasswordFragment fragment = new UpdatePayPasswordFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Opens SetCashPasswordActivity through the base class's openActivity, with the boolean extra
   * "key_no_turn" set to true.
   */
  public void openSetCashPassword() {
    Bundle data = new Bundle();
    data.putBoolean("key_no_turn", true);
    openActivity(SetCashPasswordActivity.class, data);
  }

  /**
   * Clears the entered digits before showing the tip, so the user starts again from an empty
   * field.
   */
  public void showPasswordError() {
    passwordView.setText("");
    tipsView.showTips("密码错误,请重新填写");
  }
}

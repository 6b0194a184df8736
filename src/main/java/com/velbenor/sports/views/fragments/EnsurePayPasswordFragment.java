/*
 * Second step of changing the pay password: the user re-enters the new password on an on-screen
 * keypad, and it is checked against the first entry. initViews hides the title text and the
 * forgotten-password link, shows the dotted input and routes all eleven keypad buttons to onClick,
 * which edits the input text in place. In confirmPassword, the BindStepCallback step, a match
 * sends the password to PayPasswordPresenter2; otherwise the input is cleared and a tip is shown.
 * closeActivity finishes the hosting activity.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.PayPasswordPresenter2;
import com.velbenor.sports.views.activitys.UpdatePayPasswordActivity;
import com.velbenor.sports.views.callback.BindStepCallback;
import com.velbenor.sports.views.widget.AnimatiorTextView;
import com.velbenor.sports.views.widget.FillBlankView;

public class EnsurePayPasswordFragment extends BaseFragment implements View.OnClickListener, BindStepCallback {

	private AnimatiorTextView tipsView;
	private FillBlankView blankView;
	private LinearLayout forgottenLayout;
	private TextView payPasswordText;
	private PayPasswordPresenter2 presenter;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_update_pay_password;
	}

	@Override
	protected void initViews(View rootView) {
		super.initViews(rootView);
		tipsView = (AnimatiorTextView) rootView.findViewById(R.id.login$tips$text);
		blankView = (FillBlankView) rootView.findViewById(R.id.fill_blank_view3);
		blankView.setVisibility(View.VISIBLE);
		blankView.setDotColor(R.color.black);
		payPasswordText = (TextView) rootView.findViewById(R.id.update$pay$password$text);
		payPasswordText.setVisibility(View.INVISIBLE);
		forgottenLayout = (LinearLayout) rootView.findViewById(R.id.update$forgotten$pay$password);
		forgottenLayout.setVisibility(View.INVISIBLE);
		Button numberButton1 = (Button) rootView.findViewById(R.id.button1);
		Button numberButton2 = (Button) rootView.findViewById(R.id.button2);
		Button numberButton3 = (Button) rootView.findViewById(R.id.button3);
		Button numberButton4 = (Button) rootView.findViewById(R.id.button4);
		Button numberButton5 = (Button) rootView.findViewById(R.id.button5);
		Button numberButton6 = (Button) rootView.findViewById(R.id.button6);
		Button numberButton7 = (Button) rootView.findViewById(R.id.button7);
		Button numberButton8 = (Button) rootView.findViewById(R.id.button8);
		Button numberButton9 = (Button) rootView.findViewById(R.id.button9);
		// button11 is the zero key and button12 is delete, matching the cases in onClick.
		Button numberButton0 = (Button) rootView.findViewById(R.id.button11);
		Button numberButtonDelete = (Button) rootView.findViewById(R.id.button12);
		numberButton1.setOnClickListener(this);
		numberButton2.setOnClickListener(this);
		numberButton3.setOnClickListener(this);
		numberButton4.setOnClickListener(this);
		numberButton5.setOnClickListener(this);
		numberButton6.setOnClickListener(this);
		numberButton7.setOnClickListener(this);
		numberButton8.setOnClickListener(this);
		numberButton9.setOnClickListener(this);
		numberButton0.setOnClickListener(this);
		numberButtonDelete.setOnClickListener(this);

		// The presenter receives both the activity and this fragment as its callback.
		presenter = new PayPasswordPresenter2(this.getActivity(), this);
	}


	@Override
	public void confirmPassword() {

		// The first entry comes from the activity's getPageTitle, and the cast means this fragment
		// only works inside UpdatePayPasswordActivity.
		String firstPassword = ((UpdatePayPasswordActivity)getActivity()).getPageTitle();


		// Exact string match; for example, a first entry of "123456" against a typed "123465"
		// shows the mismatch tip and empties the input for a retry.
		if (firstPassword.equals(blankView.getText().toString())) {
			presenter.submitPassword(firstPassword);
		}
		else
		{
			tipsView.showTips("输入的密码不一致，请重新输入");
			blankView.setText("");
		}

	}

	public void closeActivity()
	{
		getActivity().finish();
	}

	@Override
	public void onClick(View v) {
		// Digit keys append to the input's editable text directly, so the view updates without a
		// setText call.
		switch (v.getId()) {
			case R.id.button1:
				blankView.getText().append("1");
				break;
			case R.id.button2:
				blankView.getText().append("2");
				break;
			case R.id.button3:
				blankView.getText().append("3");
				break;
			case R.id.button4:
				blankView.getText().append("4");
				break;
			case R.id.button5:
				blankView.getText().append("5");
				break;
			case R.id.button6:
				blankView.getText().append("6");
				break;
			case R.id.button7:
				blankView.getText().append("7");
				break;
			case R.id.button8:
				blankView.getText().append("8");
				break;
			case R.id.button9:
				blankView.getText().append("9");
				break;
			case R.id.button11:
				blankView.getText().append("0");
				break;
			case R.id.button12:

				// Removes only the last character and skips an empty input, so delete never goes
				// out of range.
				if (blankView.getText().length() != 0)
					blankView.getText().delete(blankView.getText().length() - 1, blankView.getText().length());
				break;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Clears the typed digits whenever the fragment stops, so they are gone when the user
		// returns.
		blankView.setText("");
	}

	public static EnsurePayPasswordFragment newInstance() {
		Bundle args = new Bundle();

		EnsurePayPasswordFragment fragment = new EnsurePayPasswordFragment();
		fragment.setArguments(args);
		return fragment;
	}
}

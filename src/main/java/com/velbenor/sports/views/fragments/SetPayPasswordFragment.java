/*
 * Collects one six-digit pay password through an on-screen keypad as a single step of the update
 * flow in UpdatePayPasswordActivity. onClick appends digits to, or deletes from, one
 * FillBlankView. submit validates the entry, clears the field on a length or repeated-digit
 * failure, and otherwise passes the digits to the activity through setPageTitle and moves it to
 * step 3.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.views.activitys.UpdatePayPasswordActivity;
import com.velbenor.sports.views.callback.BindStepCallback;
import com.velbenor.sports.views.widget.AnimatiorTextView;
import com.velbenor.sports.views.widget.FillBlankView;

import java.util.regex.Pattern;

public class SetPayPasswordFragment extends BaseFragment implements View.OnClickListener, BindStepCallback {

    private AnimatiorTextView tipsView;
    private FillBlankView inputView;
    private LinearLayout forgotLayout;
    private TextView passwordHintText;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_update_pay_password;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Tips from submit appear in this view.
        tipsView = (AnimatiorTextView) rootView.findViewById(R.id.login$tips$text);
        inputView = (FillBlankView) rootView.findViewById(R.id.fill_blank_view2);
        inputView.setVisibility(View.VISIBLE);
        inputView.setDotColor(R.color.black);
        passwordHintText = (TextView) rootView.findViewById(R.id.update$pay$password$text);
        // This layout's hint text and forgotten-password row are hidden in this step.
        passwordHintText.setVisibility(View.INVISIBLE);
        forgotLayout = (LinearLayout) rootView.findViewById(R.id.update$forgotten$pay$password);
        forgotLayout.setVisibility(View.INVISIBLE);
        Button button1 = (Button) rootView.findViewById(R.id.button1);
        Button button2 = (Button) rootView.findViewById(R.id.button2);
        Button button3 = (Button) rootView.findViewById(R.id.button3);
        Button button4 = (Button) rootView.findViewById(R.id.button4);
        Button button5 = (Button) rootView.findViewById(R.id.button5);
        Button button6 = (Button) rootView.findViewById(R.id.button6);
        Button button7 = (Button) rootView.findViewById(R.id.button7);
        Button button8 = (Button) rootView.findViewById(R.id.button8);
        Button button9 = (Button) rootView.findViewById(R.id.button9);
        Button button10 = (Button) rootView.findViewById(R.id.button11);
        Button button11 = (Button) rootView.findViewById(R.id.button12);
        button1.setOnClickListener(SetPayPasswordFragment.this);
        button2.setOnClickListener(SetPayPasswordFragment.this);
        button3.setOnClickListener(SetPayPasswordFragment.this);
        button4.setOnClickListener(SetPayPasswordFragment.this);
        button5.setOnClickListener(SetPayPasswordFragment.this);
        button6.setOnClickListener(SetPayPasswordFragment.this);
        button7.setOnClickListener(SetPayPasswordFragment.this);
        button8.setOnClickListener(SetPayPasswordFragment.this);
        button9.setOnClickListener(SetPayPasswordFragment.this);
        button10.setOnClickListener(SetPayPasswordFragment.this);
        button11.setOnClickListener(SetPayPasswordFragment.this);

    }

    @Override
    public void submit() {
        if (inputView.getText().toString().length() != 6) {
            tipsView.showTips("请填写正确密码");
            inputView.setText("");

        } else if (TextUtils.isEmpty(inputView.getText())) {
            tipsView.showTips("密码不能为空");
        } else if (Pattern.compile("([\\d])\\1{5}").matcher(inputView.getText() + "").matches()) {
            tipsView.showTips("密码不能是连续相同的数字");
            inputView.setText("");
        } else {
            ((UpdatePayPasswordActivity) getActivity()).setPageTitle(inputView.getText().toString());
            ((UpdatePayPasswordActivity) getActivity()).updateStep(3);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                inputView.getText().append("1");
                break;
            case R.id.button2:
                inputView.getText().append("2");
                break;
            case R.id.button3:
                inputView.getText().append("3");
                break;
            case R.id.button4:
                inputView.getText().append("4");
                break;
            case R.id.button5:
                inputView.getText().append("5");
                break;
            case R.id.button6:
                inputView.getText().append("6");
                break;
            case R.id.button7:
                inputView.getText().append("7");
                break;
            case R.id.button8:
                inputView.getText().append("8");
                break;
            case R.id.button9:
                inputView.getText().append("9");
                break;
            case R.id.button11:
                inputView.getText().append("0");
                break;
            case R.id.button12:
                // The guard keeps delete from running on an empty field, where length() - 1 would
                // be -1.
                if (inputView.getText().length()!=0){
                    inputView.getText().delete(inputView.getText().length()-1,inputView.getText().length());
                }
                break;
        }
    }

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static SetPayPasswordFragment newInstance() {
        Bundle args = new Bundle();
        SetPayPasswordFragment fragment = new SetPayPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }


}

/*
 * Complaint and feedback form: the user types content and a phone number, and the toolbar's right
 * text sends both strings unchanged to FeedbackPresenter.submit. A FeedbackTextWatcher built with
 * this activity watches contentInput. Tapping the surrounding content area brings up the keyboard
 * for contentInput, and submit and back presses each log an analytics event.
 */
package com.velbenor.sports.views.activitys;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.FeedbackPresenter;

/**
 * @function 投诉反馈
 */
public class FeedbackActivity extends RightToolbarActivity implements View.OnClickListener {
    private LinearLayout contentLayout;

    /**
     * Kept package-private, along with wordLeftText, so classes in this package such as
     * FeedbackTextWatcher can reach them through the activity.
     */
    EditText contentInput;
    private EditText phoneInput;
    TextView wordLeftText;

    private FeedbackPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initData() {
        super.initData();
        presenter = new FeedbackPresenter(this, getContext());
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("");
        setToolbarColor(R.color.normal_bg);
        setCenterTitle("我要吐槽", getResources().getColor(R.color.indoor_bg));
        setRightText("提交").setOnClickListener(this);
        contentInput = (EditText) findViewById(R.id.feedback_content);
        phoneInput = (EditText) findViewById(R.id.feedback_phone);
        wordLeftText = (TextView) findViewById(R.id.feedback_word_left);
        contentLayout = (LinearLayout) findViewById(R.id.click_content);

        contentLayout.setOnClickListener(this);
        contentInput.addTextChangedListener(new FeedbackTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.click_content:
                // Tapping anywhere in the content area forces the soft keyboard open for
                // contentInput.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(contentInput, InputMethodManager.SHOW_FORCED);
                contentInput.setFocusable(true);
                break;
            case R.id.toolbar$right$text:
                // No validation happens here, and the analytics event is logged right after the
                // submit call, whatever its outcome.
                presenter.submit(contentInput.getText().toString(), phoneInput.getText().toString());
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "提交反馈");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The event is sent after super.onBackPressed has started closing the screen.
        com.umeng.analytics.MobclickAgent.onEvent(this, "反馈返回");
    }
}

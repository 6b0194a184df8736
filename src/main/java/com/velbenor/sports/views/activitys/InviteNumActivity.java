/*
 * Builds the invite-code entry screen. initData creates InviteNumPresenter and reads the invite
 * id, and initView opens the soft keyboard on the input and wires the confirm view to
 * InviteEnsureClickListener.
 */
package com.velbenor.sports.views.activitys;

import android.widget.EditText;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.InviteNumPresenter;

/**
 * 普通邀请码界面
 */
public class InviteNumActivity extends BaseToolBarActivity {

    // 输入框
    EditText inviteNumberInput;
    // 确认
    private TextView ensureButton;

    InviteNumPresenter presenter;

    long inviteId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_number;
    }

    @Override
    protected void initData() {
        super.initData();
        presenter = new InviteNumPresenter(getContext(), this);
        // Defaults to 0 when the intent has no "key_invite_id" extra.
        inviteId = getIntent().getLongExtra("key_invite_id", 0);
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle("");
        setToolbarBackground(R.color.white);
        setCenterTitle("邀请码", getResources().getColor(R.color.color_text_default));
        inviteNumberInput = (EditText) findViewById(R.id.invite_number);
        ensureButton = (TextView) findViewById(R.id.invite_ensure);
        // The keyboard opens as soon as the page is set up, with focus on the code input.
        showSoftInput(inviteNumberInput);
        ensureButton
                .setOnClickListener(new InviteEnsureClickListener(this));
    }
}

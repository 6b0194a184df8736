/*
 * Shows a message from the intent in the alert dialog layout. On confirm it closes, first opening
 * the login screen when the type asks for it.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;
import android.widget.TextView;

import com.velbenor.sports.R;

/**
 * 提示对话框
 */
public class AlertActivity extends BaseActivity {

    private String message;

    private int type;

    public static final int TYPE_LOGIN = 1;

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_alert;
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        message = getIntent().getStringExtra("key_message");
        // A missing type defaults to 0, which matches no type here, so confirm then only closes
        // the screen.
        type = getIntent().getIntExtra("key_type", 0);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The shared dialog layout has an input field. It is hidden, and the text view and confirm
        // button are shown, so the screen acts as a plain message box.
        findViewById(R.id.et_input).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_content)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_content)).setText(message);
        findViewById(R.id.btn_sure).setVisibility(View.VISIBLE);
    }

    public void onClickSure(View view) {
        if (type == TYPE_LOGIN) {
            toActivity(LoginActivity.class, null);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

package com.velbenor.sports.views.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.util.DensityUtil;

/**
 * 提示框：标题（可选）、消息、确定和取消按钮（设置了才显示）
 */
public class AppAlertDialog extends AppDialog {

    private TextView mTvTitle;
    private TextView mTvMessage;
    private TextView mBtnSure;
    private TextView mBtnCancel;

    public AppAlertDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_app_alert);
        mTvTitle = (TextView) findViewById(R.id.alert_title);
        mTvMessage = (TextView) findViewById(R.id.alert_message);
        mBtnSure = (TextView) findViewById(R.id.alert_sure);
        mBtnCancel = (TextView) findViewById(R.id.alert_cancel);
        setWindowWidth(DensityUtil.dip2px(context, 280));
    }

    /** The title's visibility (its callers hide it: View.GONE) */
    public void setNewTitle(int visibility) {
        mTvTitle.setVisibility(visibility);
    }

    public void setMessage(String message) {
        mTvMessage.setText(message);
    }

    public TextView getmTvMessage() {
        return mTvMessage;
    }

    /**
     * 确定按钮，listener 为空时点击只关闭提示框
     */
    public void setSureButton(String text, View.OnClickListener listener) {
        setButton(mBtnSure, text, listener);
    }

    public void setCancelButton(String text, View.OnClickListener listener) {
        setButton(mBtnCancel, text, listener);
    }

    private void setButton(TextView button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(listener != null ? listener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

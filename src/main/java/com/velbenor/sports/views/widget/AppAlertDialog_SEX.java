/*
 * Dialog built from layout dialog_alert_sex, with a title, a message, an input field and
 * sure/cancel buttons; callers configure it through the setters after construction.
 */
package com.velbenor.sports.views.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velbenor.sports.R;

public class AppAlertDialog_SEX extends AppDialog {
  private View mVContent;
  private Button     mBtnSure;
  private Button     mBtnCancel;
  private TextView   mTvMessage;
  private EditText   mEtInput;
  private TextView mTitle;

  public AppAlertDialog_SEX(Context context) {
    super(context);
    mVContent = View.inflate(context, R.layout.dialog_alert_sex, null);
    setContentView(mVContent);
    // The setters below use the fields that initViews fills, so it runs in the constructor right
    // after the content view is inflated.
    initViews();
  }


  public void initViews() {
    mBtnSure = (Button) mVContent.findViewById(R.id.btn_sure);
    mBtnCancel = (Button) mVContent.findViewById(R.id.btn_cancel);
    mTvMessage = (TextView) mVContent.findViewById(R.id.tv_content);
    mEtInput = (EditText) mVContent.findViewById(R.id.et_input);
    mTitle = (TextView) mVContent.findViewById(R.id.dialog_title);
  }

  public EditText getEtInput() {
    return mEtInput;
  }

  public void setmTitle(String title) {
    mTitle.setText(title);
  }

  /**
   * Switches to message mode: the message text is shown and the input field is hidden.
   */
  public void setMessage(String message) {
    mTvMessage.setVisibility(View.VISIBLE);
    mTvMessage.setText(message);
    mEtInput.setVisibility(View.GONE);
  }

  /**
   * Returns the input field's text, not the text given to setMessage.
   */
  public String getMessage() {
    return mEtInput.getText().toString();
  }

  /**
   * Makes the sure button visible and routes its clicks to onClickListener.
   */
  public void setSureButton(String content, View.OnClickListener onClickListener) {
    mBtnSure.setVisibility(View.VISIBLE);
    mBtnSure.setOnClickListener(onClickListener);
  }

  public void setCancelButton(String cancel, View.OnClickListener clickListener) {
    mBtnCancel.setVisibility(View.VISIBLE);
    mBtnCancel.setOnClickListener(clickListener);
  }

}

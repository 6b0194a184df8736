/*
 * Toggles a clear button's container as text changes in one EditText of CompilePayAccountActivity,
 * showing it only while the field holds text.
 */
package com.velbenor.sports.views.activitys;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

/**
 * 输入框有内容时才显示它的清除按钮
 */
class ClearButtonWatcher implements TextWatcher {

    final CompilePayAccountActivity activity;
    final EditText editText;
    final RelativeLayout clearLayout;

    ClearButtonWatcher(CompilePayAccountActivity activity, EditText editText, RelativeLayout clearLayout) {
        this.activity = activity;
        this.editText = editText;
        this.clearLayout = clearLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Length comes from the stored editText, not from s; GONE also frees the button's space
        // while the field is empty.
        clearLayout.setVisibility(editText.length() > 0 ? View.VISIBLE : View.GONE);
    }
}

/*
 * Shows or hides the owner's clear button as the verification code field changes; only
 * afterTextChanged acts, and the other two callbacks do nothing.
 */
package com.velbenor.sports.views.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 验证码输入：有内容时显示清除按钮
 */
class CodeTextWatcher implements TextWatcher {
    final ForgetPayPasswordFragment owner;

    CodeTextWatcher(ForgetPayPasswordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // INVISIBLE rather than GONE keeps the button's space, so the field does not shift when
        // the first character is typed or the last is deleted.
        owner.clearLayout.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}

package com.velbenor.sports.views.activitys;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 反馈内容变化时显示还能输入的字数
 */
class FeedbackTextWatcher implements TextWatcher {

    /** 反馈最多的字数 */
    static final int MAX_WORDS = 200;

    final FeedbackActivity activity;

    FeedbackTextWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > MAX_WORDS) {
            s.delete(MAX_WORDS, s.length());
        }
        activity.wordLeftText.setText(String.valueOf(MAX_WORDS - s.length()));
    }
}

/*
 * Timer task that shows the soft keyboard for the given edit text, first moving itself onto the
 * main thread because timer tasks run on a background thread.
 */
package com.velbenor.sports.views.fragments;

import android.content.Context;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

/**
 * 留言框弹出后稍等片刻再弹出软键盘
 */
class FocusEditTextTask extends TimerTask {
    final MessageBoardFragment owner;
    final EditText editText;

    FocusEditTextTask(MessageBoardFragment owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public void run() {
        // Off the main thread the task reposts itself through the view and returns; that second
        // run passes this check and calls InputMethodManager.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            editText.post(this);
            return;
        }
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }
}

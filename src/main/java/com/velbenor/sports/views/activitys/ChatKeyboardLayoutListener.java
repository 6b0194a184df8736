/*
 * Detects the soft keyboard on the chat screen during layout passes. When the root view is more
 * than 100 pixels taller than the content view, it tells the activity the keyboard is shown. It
 * makes no call when the keyboard hides.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;
import android.view.ViewTreeObserver;

class ChatKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final ChatMessageActivity activity;
    final View contentView;

    ChatKeyboardLayoutListener(ChatMessageActivity activity, View contentView)
    {
        this.activity = activity;
        this.contentView = contentView;
    }

    @Override
    // 当键盘弹出隐藏的时候会 调用此方法。
    public void onGlobalLayout()
    {
        final int heightDiff = contentView.getRootView().getHeight()
                - contentView.getHeight();
        if (heightDiff > 100)
        {
            activity.onKeyboardShown();
        }
    }
}

/*
 * Sends the typed feedback. Input that is blank after trimming only shows a prompt. Otherwise the
 * box is cleared, the text is added as a user reply and the conversation is reloaded.
 */
package com.velbenor.sports.views.fragments;

import android.text.TextUtils;
import android.view.View;

/**
 * 发送反馈：加入会话并同步
 */
class SendFeedbackClickListener implements View.OnClickListener {
    final UserFeedbackFragment owner;

    SendFeedbackClickListener(UserFeedbackFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String content = owner.contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            owner.showMsg("请输入反馈信息");
            return;
        }
        owner.contentEdit.setText("");
        owner.conversation.addUserReply(content);
        owner.loadConversation();
    }
}

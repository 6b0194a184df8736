/*
 * Passes the failed message stored in the tapped error icon's tag to the chat adapter's listener;
 * nothing happens while that listener is null.
 */
package com.velbenor.sports.views.adapter;

import android.view.View;

import com.velbenor.sports.model.bean.ChatMessageInfo;

/***
 * 重新发送消息Listener
 */
class ResendClickListener implements View.OnClickListener {
	final ChatMessageAdapter adapter;
	ResendClickListener(ChatMessageAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			ChatMessageInfo info = (ChatMessageInfo) v.getTag();
			adapter.listener.onMessageSelected(info);
		}
	}
}

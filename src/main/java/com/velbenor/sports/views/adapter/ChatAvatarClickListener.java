/*
 * Forwards a tap on a chat avatar to the message adapter's listener, with the user id stored as a
 * Long in the avatar's tag.
 */
package com.velbenor.sports.views.adapter;

import android.view.View;

/***
 * 会话头像点击Listener
 */
class ChatAvatarClickListener implements View.OnClickListener {
	final ChatMessageAdapter adapter;
	ChatAvatarClickListener(ChatMessageAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			long id = (Long) v.getTag();
			adapter.listener.onIdChanged(id);
		}
	}
}

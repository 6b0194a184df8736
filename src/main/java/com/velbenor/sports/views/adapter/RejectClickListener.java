/*
 * Forwards a tap on a reject button to the member adapter's listener, using the row position
 * stored in the button's tag.
 */
package com.velbenor.sports.views.adapter;

import android.view.View;

/***
 * 拒绝按钮点击Listener
 */
class RejectClickListener implements View.OnClickListener {
	final ClubMemberAdapter adapter;
	RejectClickListener(ClubMemberAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			int position = (Integer) v.getTag();
			adapter.listener.onPositionRemoved(position);
		}
	}
}

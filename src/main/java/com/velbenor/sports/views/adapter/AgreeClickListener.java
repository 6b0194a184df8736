/*
 * Forwards a tap on an agree button to the member adapter's listener, using the row position
 * stored in the button's tag.
 */
package com.velbenor.sports.views.adapter;

import android.view.View;

/***
 * 同意按钮点击Listener
 */
class AgreeClickListener implements View.OnClickListener {
	final ClubMemberAdapter adapter;
	AgreeClickListener(ClubMemberAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			int position = (Integer) v.getTag();
			adapter.listener.onPositionSelected(position);
		}
	}
}

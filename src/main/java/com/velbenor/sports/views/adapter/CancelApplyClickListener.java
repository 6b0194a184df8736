/*
 * On click, takes the row position from the view's Integer tag and passes that row's indiana
 * member id to onIdRemoved of the adapter's listener, if one is set.
 */
package com.velbenor.sports.views.adapter;

import android.view.View;

/**
 * 取消报名的监听
 */
class CancelApplyClickListener implements View.OnClickListener {
	 final SignUpMemberAdapter adapter;

	 CancelApplyClickListener(SignUpMemberAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		int tag = (Integer) v.getTag();
		long id = adapter.getYuePao(tag).getIndianaMemberId();
		if (adapter.listener != null) {
			adapter.listener.onIdRemoved(id);
		}
	}
}

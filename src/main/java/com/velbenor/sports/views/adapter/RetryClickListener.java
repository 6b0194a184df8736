/*
 * On click, maps the view's Integer tag (a row position) to that row's indiana id, not its member
 * id, and reports it through onIdSelected; does nothing without a listener.
 */
package com.velbenor.sports.views.adapter;

import android.view.View;

/**
  * 月跑的重试的监听
 *   
 */
class RetryClickListener implements View.OnClickListener {

	final SignUpMemberAdapter adapter;

	RetryClickListener(SignUpMemberAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		int tag = (Integer) v.getTag();
		long id = adapter.getYuePao(tag).getIndianaId();
		if (adapter.listener != null) {
			adapter.listener.onIdSelected(id);
		}
	}
}

/*
 * Reports a tap on a whole row to the member adapter's listener, taking the row position from the
 * reject button's tag, which getView sets on every bind.
 */
package com.velbenor.sports.views.adapter;

import android.view.View;

import com.velbenor.sports.R;

/***
 * 条目点击Listener，位置取自拒绝按钮的Tag
 */
class MemberItemClickListener implements View.OnClickListener {
	final ClubMemberAdapter adapter;
	MemberItemClickListener(ClubMemberAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		int position = (Integer)v.findViewById(R.id.btn_reject).getTag();
		adapter.listener.onPositionClicked(position);
	}
}

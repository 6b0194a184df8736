/*
 * Listener passed to ChatMemberManager.loadMembers that remembers the presenter and the member
 * being loaded. onResult ignores the error string and posts a MessageUiUpdater with the result
 * list, so the model and adapter are updated on the UI thread.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.callback.ResultListener;

import java.util.List;

class MessageCallback implements ResultListener<List<MemberInfo>> {
	final MessageMemberPresenter presenter;
	final MemberInfo member;

	MessageCallback(MessageMemberPresenter presenter, MemberInfo member) {
		this.presenter = presenter;
		this.member = member;
	}

	@Override
	public void onResult(String error, List<MemberInfo> result) {
		presenter.fragment.runOnUiThread(new MessageUiUpdater(this, result));
	}
}

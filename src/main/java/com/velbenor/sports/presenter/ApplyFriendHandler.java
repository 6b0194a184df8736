/*
 * Handles the reply to a friend request sent by MemberInfoPresenter.applyFriend. From onStart to
 * onFinish it holds the presenter's friendApplying flag true, so applyFriend ignores more taps
 * until the request ends. On a good reply it copies the returned relation flag into the cached
 * member and saves it. When that flag is 2 it also feeds a chat push message to the chat model. It
 * then calls onLoadStart or onLoadEnd on the callback, depending on the returned friend id.
 */
package com.velbenor.sports.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.ApplyFriendResponseInfo;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.views.callback2.LoadViewCallback;

import org.apache.http.Header;

/**
 * 申请加好友
 *
 */
class ApplyFriendHandler extends TextHttpResponseHandler {

	final MemberInfoPresenter presenter;
	final LoadViewCallback callback;
	final Context context;
	final long userId;

	ApplyFriendHandler(MemberInfoPresenter presenter, LoadViewCallback callback, Context context,
			long userId) {
		this.presenter = presenter;
		this.callback = callback;
		this.context = context;
		this.userId = userId;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Set before the request runs; the loopj library calls onFinish after success or failure,
		// and onFinish clears the flag.
		presenter.friendApplying = true;
	};

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		// The server's own body text is shown when present; an empty or null body falls back to
		// the generic network error string.
		if (!TextUtils.isEmpty(responseString)) {
			callback.showMsg(responseString);
		} else {
			callback.showMsg(context.getString(R.string.network_err));
		}
	};

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		ApplyFriendResponseInfo response = new ApiRequestClient2<ApplyFriendResponseInfo>().parseJson(responseString,
				ApplyFriendResponseInfo.class);

		if (response != null && presenter.memberModel.isSucceed(response)) {

			long contactId = response.getResultMap().getPage().getFriendId();

			// 加好友受否成功(系统自动接受)
			// -1 申请成功
			// > 0 接受请求成功

			// 更新该会员的好友关系标记

			MemberInfo member = presenter.memberModel.getMember(userId);

			// The member comes from the local model, not from the response, so only its relation
			// flag changes before it is saved back.
			member.setRelationFlag(response.getResultMap().getPage().getRelationFlag());

			presenter.memberModel.saveMember(member);
			
			if(member.getRelationFlag()==2){
				/**
				 * 刷新聊天消息
				 */
				presenter.chatModel.handlePushMessage(presenter.chatModel.createFriendPushMessage(member));
			}
			
			if (contactId == -1) {
				callback.onLoadStart();
			} else {
				callback.onLoadEnd();
			}

		} else {
			callback.showMsg(context.getString(R.string.network_err));
		}
	}

	@Override
	public void onFinish() {
		presenter.friendApplying = false;
	};
}

/*
 * Handles the reply to a friend request sent by DadaShowPresenter.addFriend, and reports through a
 * LoadViewCallback instead of the presenter's view. On success it copies the returned relation
 * flag into the locally stored member record for userId. It then signals the callback according to
 * the returned friend id. Every failure path ends in a message on the callback.
 */
package com.velbenor.sports.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.app.AppLog;
import com.velbenor.sports.model.bean.ApplyFriendResponseInfo;
import com.velbenor.sports.model.bean.FriendInfo;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.views.callback2.LoadViewCallback;

import org.apache.http.Header;

class AddFriendResponseHandler extends TextHttpResponseHandler {
	final DadaShowPresenter presenter;
	
	final LoadViewCallback callback;
	final Context context;
	/**
	 * Id of the member the request was sent for. It is used to find the cached member record to
	 * update.
	 */
	final long userId;
	

	AddFriendResponseHandler(DadaShowPresenter presenter,LoadViewCallback callback,Context context,long userId) {
		this.presenter = presenter;		
		this.callback = callback;
		this.context = context;
		this.userId = userId;
	}

	

	@Override
	public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
		// Shows the response body when it is non-empty, otherwise the generic network error
		// string.
		if(!TextUtils.isEmpty(arg2)){
			AppLog.error(arg2);
			callback.showMsg(arg2);
		}else{
			callback.showMsg(context.getString(R.string.network_err));
		}
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String arg2) {
		AppLog.error(arg2);
		ApiRequestClient2<ApplyFriendResponseInfo> client = new ApiRequestClient2<ApplyFriendResponseInfo>();
		ApplyFriendResponseInfo info = client.parseJson(arg2,
				ApplyFriendResponseInfo.class);
		if (info!=null&&presenter.contactModel2.isSuccess(info)) {
			// Despite its name, this holds the friend id from the response page. The relation flag
			// itself is read separately below.
			long relationFlag = info.getResultMap().getPage().getFriendId();
			
			// The cached member is updated only when a record exists. The page is cast to
			// FriendInfo.Friend to read its relation flag.
			MemberInfo memberInfo = presenter.hobbyModel.getMemberInfo(userId);
			if (memberInfo != null) {
				memberInfo.setRelationFlag(((FriendInfo.Friend)info.getResultMap().getPage()).getRelationFlag());
				presenter.hobbyModel.saveMemberInfo(memberInfo);
			}
			// A friend id of -1 calls onLoadStart and any other value calls onLoadEnd. For
			// example, friend id 42 leads to onLoadEnd.
			if (relationFlag== -1) {
				
				callback.onLoadStart();
			} else {
				callback.onLoadEnd();
			}
		} else {
			callback.showMsg(context.getString(R.string.network_err));
		}
	}

}

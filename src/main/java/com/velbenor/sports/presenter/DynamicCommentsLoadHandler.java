/*
 * Receives a page of comments for the dynamic, puts it into the comment model and refreshes the
 * list. commentsLoading is held from onStart to onFinish so onLoadDetail skips repeat loads. The
 * base presenter's requireLogin, isLoggedIn, onLoginFailure, onLoginSuccess, checkLogin and
 * onLogout are called around the load.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.ClubDynamicCommentInfo;

import java.util.List;

import org.apache.http.Header;

class DynamicCommentsLoadHandler extends TextHttpResponseHandler{

	final ClubDynamicDetailPresenter presenter;
	
	DynamicCommentsLoadHandler(ClubDynamicDetailPresenter presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public void onStart() {
		presenter.commentsLoading = true;
		presenter.requireLogin();
	}

	@Override
	public void onFinish() {
		presenter.commentsLoading = false;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		// The network error is shown only when checkLogin() returns false.
		if(!presenter.checkLogin()){
			presenter.activity.showNetErr(null);
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		ApiRequestClient2<ClubDynamicCommentInfo> api = new ApiRequestClient2<ClubDynamicCommentInfo>();
		ClubDynamicCommentInfo info = api.parseJson(responseString, ClubDynamicCommentInfo.class);
		if(info != null && presenter.commentModel.isSucceed(info)){
			List<ClubDynamicCommentInfo.ClubDynamicComments> commentList = info.getResultMap().getPage().getResult();
			// When isLoggedIn() is true the page replaces the list through setComments(..., true);
			// otherwise it is appended, and an empty page calls onLoginSuccess instead of
			// onLoginFailure.
			if(presenter.isLoggedIn()){
				presenter.commentModel.setComments(commentList, true);
				presenter.onLoginFailure();
			}else{
				presenter.commentModel.addComments(commentList);
				if(commentList.size() != 0){
					presenter.onLoginFailure();
				}else{
					presenter.onLoginSuccess();
				}
			}
			presenter.activity.refreshComments();
			presenter.onLogout();
		}else if(info != null){
			presenter.activity.showNetErr(info.getErrorMsg());
		}
	}

}

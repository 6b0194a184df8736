/*
 * Finishes deleting one top-level comment. A progress dialog covers the request, and a successful
 * reply lowers the dynamic's comment count, drops the row from the comment model and refreshes the
 * list. It keeps the list position captured when the delete was requested and reads that row again
 * when the reply arrives.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.model.bean.ListCommentNumChangeInfo;

import org.apache.http.Header;

class DeleteCommentHandler extends TextHttpResponseHandler{

	final ClubDynamicDetailPresenter presenter;
	
	final int position;
	
	final long dynamicId;

	DeleteCommentHandler(ClubDynamicDetailPresenter presenter, int position, long dynamicId) {
		this.presenter = presenter;
		this.position = position;
		this.dynamicId = dynamicId;
	}
	
	@Override
	public void onStart() {
		presenter.activity.showLoadding(presenter.activity.getStringFromResoure(R.string.text_deleteing));
	}
	
	@Override
	public void onFinish() {
		presenter.activity.hideLoadding();
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		presenter.activity.showMsg(presenter.activity.getStringFromResoure(R.string.text_delete_fail));
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		ApiRequestClient2<BaseInfo> api = new ApiRequestClient2<BaseInfo>();
		BaseInfo info = api.parseJson(responseString, BaseInfo.class);
		if(presenter.commentModel.isSucceed(info)){
			int list_comment_num = 1;
			// The count removed includes the comment's nested replies: a reply list with a total
			// of 4 lowers the count by 5, and no reply list lowers it by 1.
			if(presenter.commentModel.getComments().get(position).getSonDynamicCommentsList() != null) {
				list_comment_num = (int) (presenter.commentModel.getComments().get(position).getSonDynamicCommentsList().getTotalCount() + 1);
			}
			// The count is taken before removeComment, because after removal the position points
			// at a different row.
			presenter.activity.updateCommentNum(new ListCommentNumChangeInfo(dynamicId, -list_comment_num));
			presenter.commentModel.removeComment(position);
			presenter.activity.refreshComments();
			presenter.activity.showMsg(presenter.activity.getStringFromResoure(R.string.text_deleteed));
		}else if(info != null){
			presenter.activity.showMsg(presenter.activity.getStringFromResoure(R.string.text_delete_fail) + ":" + info.getErrorMsg());
		}
	}
}

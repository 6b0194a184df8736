/*
 * Processes a page of praisers for a show, as requested by loadPraisers, and binds the list and
 * the total sum to the show fragment. It then checks whether the session user is among the
 * returned praisers; if so, the fragment switches to the praised icon. Failures and unsuccessful
 * replies are ignored.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.model.bean.CommentPraiseInfo;
import com.velbenor.sports.model.bean.MemberInfo;

import java.util.List;

import org.apache.http.Header;

class CommentPraiseResponseHandler extends TextHttpResponseHandler {
	final DadaShowPresenter presenter;

	CommentPraiseResponseHandler(DadaShowPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
		
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String arg2) {
		ApiRequestClient2<CommentPraiseInfo> client = new ApiRequestClient2<CommentPraiseInfo>();
		CommentPraiseInfo info = client.parseJson(arg2,
				CommentPraiseInfo.class);
		if(presenter.dadaShowListModel.isSucceed(info)){
			List<MemberInfo> infos= info.getResultMap().getPage();
			int count = info.getResultMap().getSum();
			presenter.showFragment.bindPraisers(infos, count);
			// Only the returned page is searched. A user who praised the show but is not on this
			// page does not trigger the icon.
			long userId = SessionManager.getInstance().getUserId(presenter.context);
			// mark the show as praised if the current user is among the praisers
			for(int i=0;i<infos.size();i++){
				if(infos.get(i).getUserId()==userId){
					presenter.showFragment.setPraisedIcon();
					break;
				}
			}
		};
	}

	@Override
	public void onFinish() {
		
	}
}

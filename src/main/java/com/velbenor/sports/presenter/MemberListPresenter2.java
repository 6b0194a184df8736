/*
 * Ties a LoadingView to a DadaShowListModel for the paged member show list. loadMemberList
 * requests the model's current page index and page size for the given member, using a new
 * MemberListHandler2 that advances the paging. cancelRequests delegates only to resetPaging on the
 * model.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.model.DadaShowListModel;
import com.velbenor.sports.views.LoadingView;

/**
 * 会员秀列表相关操作
 * 
 */
public class MemberListPresenter2 extends BaseContextHolder {

	DadaShowListModel model;// 秀列表服务类

	// 当前页面状态操作类
	LoadingView view;// 当前view操作类

	public MemberListPresenter2(LoadingView view) {
		this.view = view;
		// The model is built from the view's activity, so the view must already be attached when
		// the presenter is created.
		model = new DadaShowListModel(view.getActivity());
	}

	public void loadMemberList(long memberId) {
		model.fetchShowPage(memberId, model.getPageIndex(),
				model.getPageSize(), new MemberListHandler2(this));
	}



	public void cancelRequests() {
		model.resetPaging();
	}

}

/*
 * Connects MyAttentionFragment to a DadaShowModel2 and also registers both with BasePresenter.
 * refresh loads the followed shows through an AttentionHandler, which stores them in
 * attentionModel and updates the fragment.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.model.DadaShowModel2;
import com.velbenor.sports.views.fragments.MyAttentionFragment;

/**
 * 我的关注相关操作
 * 
 */
public class MyAttentionPresenter extends BasePresenter {

	DadaShowModel2 attentionModel;// 秀列表服务类
	// 当前页面状态操作类
	MyAttentionFragment fragment;// view操作类

	public MyAttentionPresenter(MyAttentionFragment fragment) {
		this.fragment = fragment;
		this.view = fragment;
		attentionModel = new DadaShowModel2(fragment.getActivity());
		this.model = attentionModel;
	}

	public void refresh() {
		attentionModel.loadShows(
				new AttentionHandler(this, fragment));
	}

}

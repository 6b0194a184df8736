/*
 * Handles a single-show detail reply for DadaShowPresenter.loadShowInfo. If a successful reply has
 * a page, the show's sub info is filled, the show is stored as the model's selected show and bound
 * to showFragment; image clicks and sharing later read this stored show. If a successful reply has
 * no page, the show is treated as deleted: a message is shown and the screen closes. The loading
 * overlay is shown on start and hidden on finish.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.DaDaShowDetailInfo;
import com.velbenor.sports.model.bean.DadaShowInfo;

import org.apache.http.Header;

class ShowDetailResponseHandler extends TextHttpResponseHandler {
	final DadaShowPresenter presenter;

	ShowDetailResponseHandler(DadaShowPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onStart() {
		super.onStart();
		presenter.showFragment.showLoadding(presenter.showFragment
				.getStringFromResoure(R.string.loadding));
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
		// The message is shown only while the fragment is attached to an activity, because
		// getString needs one.
		if (presenter.showFragment.getActivity() != null) {
			presenter.showFragment
					.showMsg(presenter.showFragment
							.getString(R.string.network_err));
		}
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String arg2) {
		ApiRequestClient2<DaDaShowDetailInfo> client = new ApiRequestClient2<DaDaShowDetailInfo>();
		DaDaShowDetailInfo info = client.parseJson(arg2,
				DaDaShowDetailInfo.class);
		if (info!=null&&presenter.dadaShowListModel.isSucceed(info)) {
			DadaShowInfo.ShowInfo showInfo = info.getResultMap().getPage();
			if (showInfo != null) {
				showInfo.fillSubInfo();
				// The show is stored before binding, so bindShowInfo receives the same object that
				// onImageClick and shareShow read later.
				presenter.dadaShowListModel.setSelectedShow(showInfo);
				presenter.showFragment.bindShowInfo(presenter.dadaShowListModel
						.getSelectedShow());
			} else {
				presenter.showFragment.showMsg("该条哒人秀已删除！");
				presenter.showFragment.finish();
			}
		} else {
			presenter.showFragment.showMsg(presenter.showFragment
					.getString(R.string.network_err));
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		
		presenter.showFragment.hideLoadding();
	}
}

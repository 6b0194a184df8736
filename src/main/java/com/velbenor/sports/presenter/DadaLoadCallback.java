/*
 * Receives show items from DadaShowListModel.fetchShows and hands them to a DadaUpdateTask on the
 * UI thread. That task also fires the optional CompleteListener stored here.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.model.bean.DadaShowInfo;
import com.velbenor.sports.model.callback.CompleteListener;
import com.velbenor.sports.model.callback.ResultListener;

import java.util.List;

class DadaLoadCallback implements ResultListener<List<DadaShowInfo.ShowInfo>> {
	final MainFragmentPresenter presenter;
	final CompleteListener callback;

	DadaLoadCallback(MainFragmentPresenter presenter,
			CompleteListener completeListener) {
		super();
		this.presenter = presenter;
		this.callback = completeListener;
	}

	@Override
	public void onResult(String result, final List<DadaShowInfo.ShowInfo> resultMap) {
		// When the list is null nothing is posted, so the CompleteListener is not called for that
		// load.
		if (resultMap != null)
			presenter.view7.runOnUiThread(new DadaUpdateTask(this, resultMap));

	}

}

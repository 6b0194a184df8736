/*
 * Presents the ranking list in QuPaoPaiHangFragment. onLoadData asks QuPaoPaiHangModel for
 * rankings, QuPaoPaiHangResponseHandler stores them in the model, and showRank hands the model's
 * list to the fragment. The constructor also fills BasePresenter's view and model fields with the
 * same objects.
 */
package com.velbenor.sports.presenter;

import android.os.Bundle;

import com.velbenor.sports.model.QuPaoPaiHangModel;
import com.velbenor.sports.views.activitys.DataCenterActivity;
import com.velbenor.sports.views.fragments.QuPaoPaiHangFragment;

public class QuPaoPaiHangPresenter extends BasePresenter {
	QuPaoPaiHangFragment view10;
	QuPaoPaiHangModel model6;
	boolean loading;

	public QuPaoPaiHangPresenter(QuPaoPaiHangFragment view10) {
		super();
		this.view10 = view10;
		model6 = new QuPaoPaiHangModel(view10.getContext());
		view = view10;
		model = model6;
	}

	public void showRank() {
		view10.showRanks(model6.getRankings());
	}
	@Override
	public void onLoadData() {
		// Skips the request while loading is true; the handler's onFinish clears it.
		if (!loading) {
			model6.loadRankings(new QuPaoPaiHangResponseHandler(this));
		}
	}
	/**
	 * position is not used; only userId is passed on, under key_userid.
	 */
	public void openUserCenter(int position, long userId) {
		Bundle args=new Bundle();
		args.putLong("key_userid",userId);
		view10.toActivity(DataCenterActivity.class, args);
	}

}

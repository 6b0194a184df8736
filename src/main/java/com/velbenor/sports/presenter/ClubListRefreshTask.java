package com.velbenor.sports.presenter;

import java.util.List;

/**
 * Runnable that applies fetched clubs to the model and refreshes the club list.
 */
class ClubListRefreshTask implements Runnable {

	final ClubListCallback holder;
	final List list;

	ClubListRefreshTask(ClubListCallback callback, List list) {
		this.holder = callback;
		this.list = list;
	}

	@Override
	public void run() {
		holder.presenter.clubListModel.setClubs(list);
		holder.presenter.view4.refreshAdapter();
		// filter is optional. onComplete fires only when one was supplied.
		if (holder.filter != null) {
			holder.filter.onComplete();
		}
	}
}

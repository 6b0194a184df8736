/*
 * Runnable that asks the owner's presenter model for the sports list of category 0, with
 * SportsTypeResponseHandler handling the reply.
 */
package com.velbenor.sports.presenter;

class SportsTypeFetchTask implements Runnable {
	final SportsTypeLoadCallback owner;

	SportsTypeFetchTask(SportsTypeLoadCallback sportsTypeLoadCallback) {
		owner = sportsTypeLoadCallback;
	}

	@Override
	public void run() {
		owner.presenter.model.loadSportsByCategory(0,new SportsTypeResponseHandler(this));
	}
}

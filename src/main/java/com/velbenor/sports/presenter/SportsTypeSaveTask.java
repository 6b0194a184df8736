/*
 * Runnable that saves an already loaded list of sports types through the model and then shows that
 * same list in the view.
 */
package com.velbenor.sports.presenter;

import java.util.List;

class SportsTypeSaveTask implements Runnable {
	final SportsTypeLoadCallback owner;
	final List records;

	SportsTypeSaveTask(SportsTypeLoadCallback sportsTypeLoadCallback, List records2) {
		owner = sportsTypeLoadCallback;
		records = records2;
	}

	@Override
	public void run() {
		owner.presenter.model.saveSportsTypes(records);
		owner.presenter.view.setTypes(records,true);
	}
}

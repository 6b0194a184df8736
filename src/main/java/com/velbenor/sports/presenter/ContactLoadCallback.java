/*
 * Receives the phone contacts read by ContactPresenter.loadContacts: a non-empty result is
 * uploaded for matching, while an empty or null one just hides the loading dialog that
 * loadContacts showed.
 */
package com.velbenor.sports.presenter;

import android.text.TextUtils;

import com.velbenor.sports.model.callback.ResultListener;

class ContactLoadCallback implements ResultListener<String> {

	final ContactPresenter presenter;

	ContactLoadCallback(ContactPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onResult(String msg, String result) {
		if (!TextUtils.isEmpty(result)) {
			presenter.searchContacts(result);
		} else {
			presenter.view.hideLoadding();
		}
	}
}

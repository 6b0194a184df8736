/*
 * Handles a follow or unfollow reply for one address-book contact in ContactPresenter. The contact
 * is identified by its index in the model's pending address-book list. The friend id in the reply
 * decides whether that entry's concern flag becomes 0 or 1, and then the list is redrawn. A
 * loading overlay is shown on start and hidden on finish.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.ApplyFriendResponseInfo;
import com.velbenor.sports.model.bean.FriendInfo;

import org.apache.http.Header;

class ContactFriendResponseHandler extends TextHttpResponseHandler {


	final ContactPresenter presenter;
	/**
	 * Index into getPendingAddressBooks(). It is resolved when the reply arrives, not when the
	 * request was sent, so the list must still hold this index then.
	 */
	final int position;

	ContactFriendResponseHandler(ContactPresenter presenter, int position) {
		this.presenter = presenter;
		this.position = position;
	}

	@Override
	public void onStart() {
		presenter.view.showLoadding(presenter.view
				.getStringFromResoure(R.string.loadding));
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
		presenter.view.showNetErr(null);
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String arg2) {
		ApiRequestClient2<ApplyFriendResponseInfo> client = new ApiRequestClient2<ApplyFriendResponseInfo>();
		ApplyFriendResponseInfo info = client.parseJson(arg2,
				ApplyFriendResponseInfo.class);
		if (info != null
				&& presenter.addressBookModel.isSucceed(info)) {
			FriendInfo.Friend friend = info.getResultMap()
					.getPage();
			// a friend id of -1 means the contact is no longer followed
			if (friend.getFriendId() == -1) {
				// For example, friend id -1 sets concern to 0, and any other id, such as 7, sets
				// it to 1.
				presenter.addressBookModel.getPendingAddressBooks()
						.get(position).setConcern(0);
				presenter.view.refreshList();
			} else {
				presenter.addressBookModel.getPendingAddressBooks()
						.get(position).setConcern(1);
				presenter.view.refreshList();
			}
		} else {
			presenter.view.showNetErr(presenter.view
					.getStringFromResoure(R.string.network_err));
		}
	}

	@Override
	public void onFinish() {
		presenter.view.hideLoadding();
	}
}

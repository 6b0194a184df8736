/*
 * Handles the address-book download for ContactPresenter. On success the returned entries replace
 * the model's address books and the presenter regroups the contacts; otherwise an error message is
 * shown. onStart does nothing here. onFinish hides the loading overlay after either outcome.
 */
package com.velbenor.sports.presenter;

import android.text.TextUtils;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.app.AppLog;
import com.velbenor.sports.model.bean.AddressBookResponseInfo;

import java.util.List;

import org.apache.http.Header;

class AddressBookResponseHandler extends TextHttpResponseHandler {
	final ContactPresenter presenter;

	AddressBookResponseHandler(ContactPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
		presenter.view.showNetErr(null);
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String arg2) {
		ApiRequestClient2<AddressBookResponseInfo> client = new ApiRequestClient2<AddressBookResponseInfo>();
		AddressBookResponseInfo info = client.parseJson(arg2,AddressBookResponseInfo.class);
		if(presenter.addressBookModel.isSucceed(info)){
			List<AddressBookResponseInfo.AddressBook> books = info.getResultMap().getPage();
			presenter.addressBookModel.setAddressBooks(books);
			// Runs after setAddressBooks so that grouping works on the newly stored list.
			presenter.groupContacts();
		}else{
			// Falls back to the generic network error text when the reply could not be parsed or
			// its error message is empty.
			presenter.view.showMsg(info == null || TextUtils.isEmpty(info.getErrorMsg())?presenter.view.getStringFromResoure(R.string.network_err):info.getErrorMsg());
		} 
			
		AppLog.error(arg2);
			
	}

	@Override
	public void onFinish() {
		presenter.view.hideLoadding();
	}
}

/*
 * Drives the phone contacts screen. loadContacts shows a loading dialog and reads local phone
 * numbers, then ContactLoadCallback passes a non-empty result to searchContacts, which uploads it
 * with AddressBookResponseHandler. groupContacts then splits the returned entries into three
 * groups and appends each to the model behind a header entry. sendFriendRequest goes through a
 * FriendModel with ContactFriendResponseHandler.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.R;
import com.velbenor.sports.model.ContactModel;
import com.velbenor.sports.model.FriendModel;
import com.velbenor.sports.model.bean.AddressBookResponseInfo;
import com.velbenor.sports.views.activitys.ContactActivity;

import java.util.ArrayList;
import java.util.List;

public class ContactPresenter {

	ContactActivity view;
	/**
	 * addressBookModel holds the ContactModel, while contactModel below holds the FriendModel.
	 */
	ContactModel addressBookModel;

	private FriendModel contactModel;

	public ContactPresenter(ContactActivity view) {
		this.view = view;
		addressBookModel = new ContactModel(view);
		contactModel = new FriendModel(view);
	}

	public void loadContacts() {
		view.showLoadding(view.getStringFromResoure(R.string.text_loadding));
		addressBookModel.readContactPhones(new ContactLoadCallback(this));
	}

	public void searchContacts(String mobileNameStr) {
		addressBookModel.uploadContacts(mobileNameStr,
				new AddressBookResponseHandler(this));
	}

	public void groupContacts() {
		List<AddressBookResponseInfo.AddressBook> addressBooks = addressBookModel.getAddressBooks();
		// With no address books loaded, nothing is grouped and the list is not refreshed.
		if (addressBooks == null) {
			return;
		}
		List<AddressBookResponseInfo.AddressBook> registerList = new ArrayList<AddressBookResponseInfo.AddressBook>();
		List<AddressBookResponseInfo.AddressBook> inviteList = new ArrayList<AddressBookResponseInfo.AddressBook>();
		List<AddressBookResponseInfo.AddressBook> friendList = new ArrayList<AddressBookResponseInfo.AddressBook>();
		for (int i = 0; i < addressBooks.size(); i++) {
			AddressBookResponseInfo.AddressBook book = addressBooks.get(i);
			// Each entry's display name is looked up in the phone-to-name map by its phone number.
			book.setContactName((String) addressBookModel.getPhoneNameMap().get(book.getPhone()));
			// The three branches place each entry in exactly one group: registered non-friends,
			// unregistered, or registered friends.
			if (book.isRegister() && !book.isFriend()) {
				registerList.add(book);
			} else if (!book.isRegister()) {
				inviteList.add(book);
			} else if (book.isRegister() && book.isFriend()) {
				friendList.add(book);
			}
		}
		// Note: Type=1 Register,Type=2 Invite,Type=3 Friend
		addressBookModel.addAddressBook(createGroupHeader(1, registerList.size()));
		// Each group is added as one header entry, whose size counts its members, followed by
		// those members; an empty group still gets its header with size 0.
		addressBookModel.addAddressBooks(registerList);

		addressBookModel.addAddressBook(createGroupHeader(2, inviteList.size()));
		addressBookModel.addAddressBooks(inviteList);

		addressBookModel.addAddressBook(createGroupHeader(3, friendList.size()));
		addressBookModel.addAddressBooks(friendList);
		view.refreshList();
	}

	public void sendFriendRequest(int position, long userId) {
		contactModel.addFriend(userId, new ContactFriendResponseHandler(this, position));
	}

	/**
	 * Builds a header-only entry that carries just the group type and the member count.
	 */
	public AddressBookResponseInfo.AddressBook createGroupHeader(int type, int size) {
		AddressBookResponseInfo.AddressBook addressBook = new AddressBookResponseInfo.AddressBook();
		addressBook.setType(type);
		addressBook.setSize(size);
		return addressBook;
	}

	public void showContacts() {
		view.showContacts(addressBookModel.getPendingAddressBooks());
	}
}

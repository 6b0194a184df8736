/*
 * Lists address book entries through a ContactPresenter and reacts to taps: registered non-friends
 * open their profile, unregistered contacts get an SMS invitation, and the index button sends a
 * friend request. The presenter pushes the list through showContacts and later updates through
 * refreshList.
 */
package com.velbenor.sports.views.activitys;

import android.os.Bundle;
import android.widget.ListView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.AddressBookResponseInfo;
import com.velbenor.sports.presenter.ContactPresenter;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.adapter.AddressBookAdapter;
import com.velbenor.sports.views.callback.AddressBookListener;
import com.velbenor.sports.views.fragments.MemberInfoFragment;

import java.util.List;

public class ContactActivity extends BaseActivity implements AddressBookListener {

	private AddressBookAdapter adapter;
	private ListView contactList;
	private ContactPresenter presenter;

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_contact;
	}

	@Override
	protected void initViews() {
		super.initViews();
		presenter = new ContactPresenter(this);
		// loadContacts runs before contactList is looked up; showContacts needs the list view to
		// be assigned by the time it is called.
		presenter.loadContacts();
		contactList = (ListView) findViewById(R.id.lv_list);
		contactList.setDivider(null);
		setLeftButtonResoure(null);
		setTitle(R.string.title_add_contact);
		presenter.showContacts();
	}
	public void showContacts(List<AddressBookResponseInfo.AddressBook> addressBookList) {
		adapter = new AddressBookAdapter(this, addressBookList);
		adapter.setListener(this);
		contactList.setAdapter(adapter);
	}

	/**
	 * Requires showContacts to have created the adapter first.
	 */
	public void refreshList() {
		adapter.notifyDataSetChanged();
	}
	@Override
	public void onAddressBookSelected(int position, long userId, AddressBookResponseInfo
			.AddressBook book) {
		// A registered contact who is already a friend matches neither branch, so nothing happens.
		if (book.isRegister() && !book.isFriend()) {
			Bundle bundle = new Bundle();
			bundle.putLong("key_userid", userId);
			bundle.putBoolean("key_no_titlebar", true);
			bundle.putString("key_tag", MemberInfoFragment.class.getName());
			toActivity(BaseTabsActivity.class, bundle);
		} else if(!book.isRegister()){
			// Invites an unregistered contact by sending a fixed text to book.getPhone().
			DensityUtil.sendSms(this, book.getPhone(), "hi，我发现了一个很好的运动社交软件［跃跃步］，" +
					"赶快加入「跃跃步」一起玩转最具人气的运动社区吧！下载地址http://www.runapp.example/app");
		}
	}

	@Override
	public void onIndexIdSelected(int position, long userId) {
		presenter.sendFriendRequest(position, userId);
	}
}

/*
 * Drives the friend list screen behind a ConcernCountView. Friends load through FriendModel,
 * either via loadFriendList with a callback or via guarded paged fetches in loadPage. The view's
 * adapter is then rebuilt as A–Z pinyin sections plus a trailing "#" section. The handlers and
 * runnables in this package read and write the package-private friendModel, view and loading
 * fields directly.
 */
package com.velbenor.sports.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.velbenor.sports.dao.SportStatePrefs;
import com.velbenor.sports.model.FriendModel;
import com.velbenor.sports.model.LocationModel2;
import com.velbenor.sports.model.bean.FriendInfo;
import com.velbenor.sports.model.bean.LocationInfo;
import com.velbenor.sports.model.callback.CompleteListener;
import com.velbenor.sports.util.StringUtils;
import com.velbenor.sports.views.ConcernCountView;
import com.velbenor.sports.views.FriendContactView;
import com.velbenor.sports.views.activitys.BaseTabsActivity;
import com.velbenor.sports.views.activitys.SearchFriendActivity;
import com.velbenor.sports.views.adapter.FriendListAdapter;
import com.velbenor.sports.views.fragments.MemberInfoFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FriendListPresenter {
	FriendModel friendModel;
	com.velbenor.sports.views.ConcernCountView view;
	/**
	 * Set from a page request's onStart until its onFinish; while it is true, loadPage starts no
	 * new fetch.
	 */
	boolean loading;
	private LocationModel2 locationModel;

	public FriendListPresenter(ConcernCountView view) {
		this.view = view;
		friendModel = new FriendModel(this.view.getActivity());
		locationModel = new LocationModel2(this.view.getActivity());
	}

	public void init() {

	}

	/**
	 * Rebuilds the adapter from scratch. For each letter it collects the friends whose alias,
	 * converted to pinyin and upper-cased, starts with that letter, and adds a header only when
	 * the section is non-empty. Friends with a null alias appear nowhere. For example, pinyin
	 * "zhang" and "li" give an L section and then a Z section.
	 */
	public void groupByLetter(List<FriendInfo.Friend> friends,
			FriendListAdapter adapter) {
		List<com.velbenor.sports.views.ContactItem> other = new ArrayList<com.velbenor.sports.views.ContactItem>();
		List<FriendInfo.Friend> fs = new ArrayList<FriendInfo.Friend>();
		fs.addAll(friends);
		adapter.clear();
		for (int i = 0; i < 26; i++) {
			// 65 is 'A', so i from 0 to 25 yields the letters A to Z.
			String alphabet = Character.toString((char) (i + 65));
			List<com.velbenor.sports.views.ContactItem> contacts = new ArrayList<com.velbenor.sports.views.ContactItem>();
			for (int j = 0; j < fs.size(); j++) {
				FriendInfo.Friend friend = (FriendInfo.Friend) fs.get(j);
				String name = friend.getMemberAlias();
				if (name != null) {
					String pinyin = StringUtils.toPinyin(name);
					if (!TextUtils.isEmpty(pinyin)) {
						String list = pinyin.toUpperCase(Locale.CHINA);
						if (list.startsWith(alphabet)) {
							FriendContactView contactView = new FriendContactView();
							contactView.setFriend(friend);
							contacts.add(contactView);
						}
					}
				}
			}
			if (contacts.size() != 0) {
				adapter.addTextItem(alphabet);
				adapter.addItems(contacts);
			}
		}

		for (int j = 0; j < fs.size(); j++) {
			FriendInfo.Friend friend = (FriendInfo.Friend) fs.get(j);
			String name = friend.getMemberAlias();
			if (name != null) {
				String pinyin = StringUtils.toPinyin(name);
				// This pass picks up every friend the letter pass skipped, such as one whose
				// pinyin is empty or starts with a digit. Each friend with a non-null alias
				// therefore lands in exactly one section.
				if (isOtherInitial(pinyin)) {
					FriendContactView contactView = new FriendContactView();
					contactView.setFriend(friend);
					other.add(contactView);
				}
			}
		}
		if (other.size() != 0) {
			adapter.addTextItem("#");
			adapter.addItems(other);
		}
	}

	/**
	 * Returns true when name is null, empty, or its upper-cased first character is not A–Z. For
	 * "beijing", A does not match and sets true; B matches, resets to false and breaks. For "9abc"
	 * all 26 passes leave true.
	 */
	private boolean isOtherInitial(String name) {
		boolean startsWith = false;
		for (int i = 0; i < 26; i++) {
			String alphabet = Character.toString((char) (i + 65));

			if (!TextUtils.isEmpty(name)) {
				String list = name.toUpperCase(Locale.CHINA);
				if (list.startsWith(alphabet)) {
					startsWith = false;
					break;
				}
			}
			startsWith = true;
		}
		return startsWith;
	}

	public void setFriends(List<FriendInfo.Friend> data) {
		friendModel.setFriends(data);
	}

	/**
	 * Refills the adapter with the filtered friends as a flat list with no headers. setLoading
	 * gets false when there are matches and true when there are none, and refresh stops either
	 * way.
	 */
	public void filterFriends(FriendListAdapter adapter, String keyword) {
		friendModel.filter(keyword);
		List<com.velbenor.sports.views.ContactItem> contacts = new ArrayList<com.velbenor.sports.views.ContactItem>();
		adapter.clear();

		for (int i = 0; i < friendModel.getFilteredFriends().size(); i++) {
			FriendContactView contactView = new FriendContactView();
			contactView.setFriend(friendModel.getFilteredFriends().get(i));
			contacts.add(contactView);
		}

		if (contacts.size() != 0) {
			adapter.addItems(contacts);

			view.setLoading(false);
		} else {

			view.setLoading(true);
		}
		view.stopRefresh();
	}

	public void loadFriendList(int page, CompleteListener completeListener) {
		friendModel.loadFriends(page, new FriendListCallback(this,
				completeListener));
	}

	public void refreshFriends() {
		friendModel.reload();
		groupByLetter(friendModel.getFriends(), view.getAdapter());
		view.stopRefresh();
	}

	public void loadPage(int page) {

		// On success, the handler stores this page in the model.
		if (!loading)
			friendModel
					.fetchFriends(page, new FriendListResponseHandler(this,
							page));

	}

	public void loadConcernCount() {

		friendModel.fetchConcernCount(new ConcernCountResponseHandler(this));
	}

	public void openSearch() {
		Bundle bundle = new Bundle();
		// The cast needs getFriends to return a Serializable list implementation; otherwise a
		// ClassCastException is thrown.
		bundle.putSerializable("key_friends",
				(Serializable) friendModel.getFriends());
		view.toActivity(SearchFriendActivity.class, bundle);
	}

	public void openMemberInfo(long memberId) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("key_no_titlebar", true);
		bundle.putLong("key_userid", memberId);
		bundle.putString("key_tag", MemberInfoFragment.class.getName());
		view.toActivity(BaseTabsActivity.class, bundle);
	}

	public LocationInfo getLocation() {
		return friendModel.getLocationInfo();
	}
    
    //location
	public void addLocationListener(LocationModel2.FriendCallback locationCallback) {
		locationModel.addListener(locationCallback);
	}

	public void removeLocationListener(LocationModel2.FriendCallback locationCallback) {
		locationModel.removeListener(locationCallback);
	}

	/**
	 * Location is only requested when the stored sport id is 0.
	 */
	public void requestLocation() {
		SportStatePrefs sportStatePrefs = new SportStatePrefs(view.getContext());
		if (sportStatePrefs.getSportId() == 0)
			locationModel.requestLocation(-1, 5f, false);
	}

	public void stopLocation() {
		locationModel.stopLocation();
	}

	public void reportLocation(double lat, double lng) {
		// A new MainPresenter is built for each report, only to send these coordinates.
		MainPresenter mainPresenter = new MainPresenter(view.getContext());
		mainPresenter.updateLocation(lat, lng);
	}
}

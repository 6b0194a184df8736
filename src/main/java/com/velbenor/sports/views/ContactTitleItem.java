/*
 * Section header row for the contact list that can never be selected; it keeps only a title,
 * ignores any friend, and inflates a header layout whose text view shows that title.
 */
package com.velbenor.sports.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.FriendInfo;

public class ContactTitleItem implements ContactItem {

	private String title;
	
	@Override
	public int getLayoutId() {
		return R.layout.item_section_contact_element;
	}

	@Override
	public boolean isSelectable() {
		return false;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String getTitle() {
		return title;
	}
	
	@Override
	public void setFriend(FriendInfo.Friend friend) {
		
	}

	@Override
	public FriendInfo.Friend getFriend() {
		// Header rows carry no friend, so callers reading friends from a mixed list must expect
		// null here.
		return null;
	}

	@Override
	public View createView(LayoutInflater inflater, Context context, View rootView) {
		// A fresh view is inflated on every call with no parent; the passed rootView is not
		// reused.
		View titleItem = inflater.inflate(getLayoutId(), null);
		TextView tv_title = (TextView) titleItem.findViewById(R.id.tv_title);
		tv_title.setText(title);
		return titleItem;
	}

}

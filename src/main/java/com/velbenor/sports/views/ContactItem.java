/*
 * Contract for one row in the contact list: each item gives its layout, says whether it can be
 * selected, carries a title or a friend, and builds its own view.
 */
package com.velbenor.sports.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.velbenor.sports.model.bean.FriendInfo;

//通讯录中的一个条目
public interface ContactItem {

	int getLayoutId();
	
	boolean isSelectable();//是否可选择
	
	void setTitle(String title);
	
	String getTitle();
	
	void setFriend(FriendInfo.Friend friend);
	
	FriendInfo.Friend getFriend();
	
    //设置数据
	View createView(LayoutInflater inflater, Context context, View rootView);
	

}

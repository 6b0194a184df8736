/*
 * Friend-invite screen that leaves its data work to InviteFriendPresenter. The activity supplies
 * the list view and a right-hand invite button, and exposes showFriends and refreshFriends for
 * updating the list. The sport id read from the intent, 0 when absent, is what the invite button
 * passes to the presenter.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;
import android.widget.ListView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.FriendInfo;
import com.velbenor.sports.presenter.InviteFriendPresenter;
import com.velbenor.sports.views.adapter.InviteFriendAdapter;

import java.util.List;

public class InviteFriendActivity extends BaseActivity {
	private InviteFriendPresenter friendPresenter;
	private ListView friendList;
	private InviteFriendAdapter friendAdapter;
	private long sportId;
	@Override
	public int getContentLayoutId() {
		return R.layout.activity_invite_friend;
	}

	@Override
	protected void initDatas() {
		sportId = getIntent().getLongExtra("key_sport_id", 0L);
	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitle(getStringFromResoure(R.string.title_invite_friend));
        setLeftButtonResoure(null);
        friendList = (ListView) findViewById(R.id.lv_list);
        friendPresenter = new InviteFriendPresenter(this);
        friendPresenter.showFriends();
        friendPresenter.loadFriends(2);
        setRightButtonResoure1(0, getString(R.string.text_invite));
	}

	public void showFriends(List<FriendInfo.Friend> friends){
		// Each call builds a new adapter and replaces the previous one.
		friendAdapter = new InviteFriendAdapter(this, friends);
		friendList.setAdapter(friendAdapter);
	}

	@Override
	public void onClickRight1(View v) {
		friendPresenter.inviteFriends(sportId);
	}

	public void refreshFriends() {
		// Does nothing until showFriends has created an adapter.
		if(friendAdapter != null){
			friendAdapter.notifyDataSetChanged();
		}
	}
	
}

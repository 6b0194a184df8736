/*
 * Lets the user filter a list of friends that the caller passes in the key_friends extra.
 * initDatas reads that list, and initViews builds the adapter and presenter and hands the list to
 * the presenter, so the list is null there unless initDatas ran first. Pressing search asks the
 * presenter to filter the adapter's contents by the typed text, and tapping a friend opens that
 * member's info by id. Of the ConcernCountView callbacks, only stopRefresh, which redraws the
 * list, and setLoading, which toggles the no-data text, do anything here.
 */
package com.velbenor.sports.views.activitys;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ConcernCountInfo;
import com.velbenor.sports.model.bean.FriendInfo;
import com.velbenor.sports.presenter.FriendListPresenter;
import com.velbenor.sports.views.ConcernCountView;
import com.velbenor.sports.views.adapter.FriendListAdapter;

import java.util.List;

public class SearchFriendActivity extends BaseActivity implements FriendListAdapter.OnFriendClickListener,
        ConcernCountView{
    //好友列表
    private ListView friendList;
    //已经添加的好友
    private List<FriendInfo.Friend> friends;
    //适配器
    private FriendListAdapter friendAdapter;
    //presenter
    private FriendListPresenter presenter;
    private TextView noDataText;
    private EditText searchInput;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_search_member;
    }

    @Override
    public void initViews() {
        super.initViews();
        friendList=(ListView)findViewById(R.id.lv_list);
        friendAdapter=new FriendListAdapter(this);
        friendAdapter.setOnFriendClickListener(this);
        friendList.setAdapter(friendAdapter);
        noDataText=(TextView)findViewById(R.id.tv_no_data);
        searchInput=(EditText)findViewById(R.id.et_search);
        presenter=new FriendListPresenter(this);
        // The list given to the presenter is whatever initDatas read; it is null if the extra was
        // absent.
        presenter.setFriends(friends);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void stopRefresh() {
        friendAdapter.notifyDataSetChanged();
    }

    @Override
    public void showInterestCount(ConcernCountInfo.InterestCount count) {

    }

    public void onClickBack(View view){
        onBackPressed();
    }

    public void onClickSearch(View view){
        // The adapter itself is passed, so the presenter filters the adapter's rows rather than
        // this activity's list.
        presenter.filterFriends(friendAdapter,searchInput.getText().toString());
    }

    @Override
    public void setLoading(boolean loading) {
        if(loading){
            noDataText.setVisibility(View.VISIBLE);
        }
        else{
            noDataText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initDatas() {
        // Unchecked cast of the serialized extra; it yields null when the caller sent no list.
        friends=(List<FriendInfo.Friend>)getIntent().getSerializableExtra("key_friends");
    }

    @Override
    public void onFriendClick(FriendInfo.Friend friend) {
        presenter.openMemberInfo(friend.getMemberId());
    }

    @Override
    public FriendListAdapter getAdapter() {
        return friendAdapter;
    }

    @Override
    public void showContent() {

    }
}

/*
 * Presenter for SearchMemberActivity. It shows the members held by MemberListModel2, starts
 * searches through that model with a MemberSearchResponseHandler, and opens a member's profile in
 * BaseTabsActivity. The handler reads and writes the package-private activity, memberModel and
 * searching fields directly.
 */
package com.velbenor.sports.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.velbenor.sports.R;
import com.velbenor.sports.model.MemberListModel2;
import com.velbenor.sports.views.activitys.BaseTabsActivity;
import com.velbenor.sports.views.activitys.SearchMemberActivity;
import com.velbenor.sports.views.fragments.MemberInfoFragment;

/**
 * 搜索好友的MVP
 * 1. 展示好友列表
 * 2. 搜索好友
 * 3. 跳转到好友资料
 */
public class MemberSearchPresenter {

    SearchMemberActivity activity;

    MemberListModel2 memberModel;

    boolean searching;

    public MemberSearchPresenter(SearchMemberActivity activity){
        this.activity = activity;
        memberModel = new MemberListModel2(this.activity);
    }

    public void showMembers(){
        activity.showMembers(memberModel.getMembers());
    }

    public void searchMembers(String key){
        // The handler sets searching in onStart and clears it in onFinish, so a second search is
        // dropped while one is running; an empty or null key shows a hint instead of searching.
        if(searching) return;
        if(TextUtils.isEmpty(key)) {
            activity.showMsg(activity.getStringFromResoure(R.string.hint_search_tips));
            return;
        }
        memberModel.searchMembers(key,new MemberSearchResponseHandler(this));

    }

    public void openMemberInfo(int position,long memberId){
        Bundle args = new Bundle();
        args.putLong("key_userid", memberId);
        args.putBoolean("key_no_titlebar",true);
        args.putString("key_tag", MemberInfoFragment.class.getName());
        activity.toActivity(BaseTabsActivity.class, args);
    }
}

/*
 * Loads a club member for a BaseFragment and opens member pages. Unlike the other presenters, it
 * does not extend BasePresenter; it keeps its own model and view fields, and MemberInfoHandler
 * toggles loadingMember.
 */
package com.velbenor.sports.presenter;

import android.os.Bundle;

import com.velbenor.sports.model.ClubMemberModel;
import com.velbenor.sports.views.activitys.BaseTabsActivity;
import com.velbenor.sports.views.fragments.BaseFragment;
import com.velbenor.sports.views.fragments.MemberInfoFragment;

public class MemberPresenter {

    ClubMemberModel memberModel;
    BaseFragment view;
    boolean loadingMember;

    public MemberPresenter(BaseFragment v) {
        this.view = v;
        this.memberModel = new ClubMemberModel(v.getActivity());
    }

    public void refresh(){

    }

    public void loadMember(long memberId) {
        if (loadingMember)
            return;
        // The same fetchClubMembers call that ClubMemberListPresenter makes with a club id is made
        // here with memberId.
        memberModel.fetchClubMembers(memberId, new MemberInfoHandler(this));
    }

    /**
     * position is not used; only userId goes into the Bundle.
     */
    public void openMemberInfo(int position,long userId){
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_no_titlebar", true);
        bundle.putLong("key_userid",userId);
        bundle.putString("key_tag", MemberInfoFragment.class.getName());
        view.toActivity(BaseTabsActivity.class,bundle);
    }

}

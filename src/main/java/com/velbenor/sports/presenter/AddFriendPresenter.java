/*
 * Presenter for the add-friend screen: it loads nearby members through ActivitySearchModel with a
 * NearByMemberHandler, which fills the model and refreshes the activity, and it opens a member's
 * profile in BaseTabsActivity. The loading flag is set and cleared by that handler, not here.
 */
package com.velbenor.sports.presenter;

import android.os.Bundle;

import com.velbenor.sports.model.ActivitySearchModel;
import com.velbenor.sports.views.activitys.AddFriendActivity;
import com.velbenor.sports.views.activitys.BaseTabsActivity;
import com.velbenor.sports.views.fragments.MemberInfoFragment;

public class AddFriendPresenter extends BasePresenter {
    boolean loading;
    AddFriendActivity activity;
    ActivitySearchModel searchModel;

    public AddFriendPresenter(AddFriendActivity activity){
        this.activity = activity;
        searchModel = new ActivitySearchModel(activity);
        model = searchModel;
        view = activity;
    }

    public void showFriends(){
        activity.showMembers(searchModel.getMembers());
    }

    @Override
    public void onLoadData() {
        // Skips the request while one is in flight, so repeated load calls don't stack up
        // handlers.
        if(!loading){
            searchModel.searchNearby(false,0,new NearByMemberHandler(this));
        }
    }

    public void openMemberInfo(int position,long id){
        Bundle args = new Bundle();
        args.putLong("key_userid", id);
        args.putBoolean("key_no_titlebar", true);
        // The fragment's class name travels under key_tag alongside the user id.
        args.putString("key_tag", MemberInfoFragment.class.getName());
        activity.toActivity(BaseTabsActivity.class, args);
    }
}

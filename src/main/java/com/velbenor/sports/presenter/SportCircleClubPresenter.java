/*
 * Presenter for the sport circle club page, which holds three lists: the user's clubs, popular
 * clubs and recommended dynamics. Each list has its own model, loading flag and response handler.
 * A load call is ignored while its flag is set, and the handlers set and clear the flags and fill
 * the models. dynamicModel also serves as BasePresenter's model, and onLoadData loads the
 * dynamics. Taps are resolved by position against the stored lists, and ids -1 and -2 are reserved
 * for placeholders.
 */
package com.velbenor.sports.presenter;

import android.os.Bundle;

import com.velbenor.sports.model.ClubDynamicModel;
import com.velbenor.sports.model.ClubListModel;
import com.velbenor.sports.model.ClubRecommendModel2;
import com.velbenor.sports.model.bean.ClubShowInfo;
import com.velbenor.sports.model.bean.RecommendClubDynamicInfo;
import com.velbenor.sports.views.activitys.AddClubActivity;
import com.velbenor.sports.views.activitys.ClubDynamicDetailActivity;
import com.velbenor.sports.views.activitys.NearbyClubActivity;
import com.velbenor.sports.views.fragments.ClubDynamicListFragment;
import com.velbenor.sports.views.fragments.SportCircleClubFragment;

import java.util.ArrayList;
import java.util.List;

public class SportCircleClubPresenter extends BasePresenter {

    SportCircleClubFragment fragment;

    ClubListModel myClubModel;

    ClubRecommendModel2 clubModel;

    ClubDynamicModel dynamicModel;

    boolean loadingMyClubs;

    boolean loadingCatalog;

    boolean loadingDynamics;

    public SportCircleClubPresenter(SportCircleClubFragment fragment){
        this.fragment = fragment;
        myClubModel = new ClubListModel(fragment.getContext());
        clubModel = new ClubRecommendModel2(fragment.getContext());
        dynamicModel = new ClubDynamicModel(this.fragment.getContext());
        model = dynamicModel;
        view = fragment;
    }

    public void showClubs() {
        fragment.showClubs(myClubModel.getClubs());
    }

    public void showFollowedClubs(){
        fragment.showFollowedClubs(clubModel.getClubs());
    }

    public void showRecommendedDynamics(){
        fragment.showDynamics(dynamicModel.getDynamics());
    }

    public void loadMyClubs() {
        if(loadingMyClubs) return;
        myClubModel.loadNearbyClubs(new MyClubListResponseHandler(this));
    }

    // 占位项：-1 打开附近俱乐部，-2 打开添加俱乐部
    final void addSpecialItems(List<ClubShowInfo.Club> clubs){
        // A null argument is swapped for a local list the caller never sees, so the placeholders
        // reach the caller only when it passes a list.
        if(clubs == null) {
            clubs = new ArrayList<>();
        }
        ClubShowInfo.Club nearby = new ClubShowInfo.Club();
        nearby.setClubId(-1L);

        ClubShowInfo.Club add = new ClubShowInfo.Club();
        add.setClubId(-2L);

        // Appended after any existing entries, nearby first, so the passed list must be mutable.
        clubs.add(nearby);
        clubs.add(add);
    }

    public void loadClubs() {
        if(loadingCatalog) return;
        clubModel.loadPopularClubs(new ClubShowResponseHandler(this));

    }

    public void openClub(int position,long id,boolean isMyClub) {
        Bundle args = new Bundle();
        ClubShowInfo.Club club = null;

        if(isMyClub){
            // position indexes the currently stored list; placeholder entries open their screens
            // and return before any club args are built.
            club = myClubModel.getClubs().get(position);
            if(-1 == club.getClubId()){
                fragment.toActivity(NearbyClubActivity.class,null);
                return;
            }
            if(-2 == club.getClubId()){
                fragment.toActivity(AddClubActivity.class,null);
                return;
            }
        }else{
            club = clubModel.getClubs().get(position);
        }
        args.putLong("key_club_id",club.getClubId());
        args.putString("key_club_name",club.getClubName());
        fragment.openTabWithArgs(ClubDynamicListFragment.class.getName(), args);
    }

    @Override
    public void onLoadData() {
        if(loadingDynamics) return;
        dynamicModel.loadDynamics(new ClubDynamicResponseHandler(this));
    }

    /**
     * Clears all three models and refreshes views without starting a request. The loading flags
     * are left as they are, so a request already running can refill a model after the clear.
     */
    public void refreshAll() {

        myClubModel.clearClubs();
        clubModel.clearClubs();
        dynamicModel.clearDynamics();
        fragment.finishLoading();
        fragment.refreshMyClubs();
        fragment.refreshClubs();
    }

    public void openDynamicDetail(int position, long id,boolean isComment) {
        Bundle args = new Bundle();
        // The club id comes from the stored dynamic at position, while the dynamic id is the
        // caller's id, so both must refer to the same item.
        args.putLong("key_club_id",
                dynamicModel.getDynamics().get(position).getClubId());
        args.putLong("key_club_dynamic_id",id);
        args.putBoolean("key_is_comment",isComment);
        fragment.toActivity(ClubDynamicDetailActivity.class, args);
    }
}

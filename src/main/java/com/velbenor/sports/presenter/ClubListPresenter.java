/*
 * Presents the club list fragment: clubListModel fetches and holds the clubs, clubModel sends join
 * requests, and replies go to ClubListResponseHandler, ClubListCallback or ClubAddResponseHandler.
 */
package com.velbenor.sports.presenter;

import android.os.Bundle;

import com.velbenor.sports.model.ClubModel;
import com.velbenor.sports.model.ClubModel2;
import com.velbenor.sports.model.callback.CompleteListener;
import com.velbenor.sports.views.activitys.ClubDetialActivity;
import com.velbenor.sports.views.fragments.ClubShowFragment;

public class ClubListPresenter extends BasePresenter{

    ClubModel clubListModel;
    ClubShowFragment view4;
    private ClubModel2 clubModel;
    /**
     * Checked by onLoadData to skip a fetch while it is true; it is not set in this class.
     */
    boolean loadingList;

    public ClubListPresenter(ClubShowFragment v) {
        this.view4 = v;
        this.clubListModel = new ClubModel(v.getActivity());
        this.clubModel = new ClubModel2(v.getActivity());
        this.model = clubListModel;
        this.view = view4;
    }



    public void showClubList(){
        view4.showClubs(clubListModel.getClubs());
    }

    public void loadClubsWith(CompleteListener filter) {
        clubListModel.fetchClubs(new ClubListCallback(this,filter));
    }

    @Override
    public void onLoadData() {

        // Only this path checks loadingList; loadClubsWith fetches regardless of it.
        if (loadingList)
            return;
        clubListModel.fetchClubs(new ClubListResponseHandler(this));
    }

    public void applyClub(long clubId, int clubPosition) {
        clubModel.joinClub(clubId,new ClubAddResponseHandler(this,
                clubPosition));
    }


    public void openClubDetailAt(int position,long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("key_club_id",id);
        bundle.putString("key_title",
                clubListModel.getClubs().get(position-1).getClubName());
        view4.toActivity(ClubDetialActivity.class, bundle);
    }

}

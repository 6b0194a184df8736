/*
 * Presenter for the club list: it searches clubs by text through ClubModel, joins a club through
 * ClubModel2, and opens a club's dynamics page. Filter changes (sport type, keyword, sort type)
 * are written into ClubModel and then the view is asked to startRefresh(), so the next search uses
 * them. The loading field is owned by ClubListHandler2, which holds it for the duration of a
 * search.
 */
package com.velbenor.sports.presenter;

import android.os.Bundle;

import com.velbenor.sports.model.ClubModel;
import com.velbenor.sports.model.ClubModel2;
import com.velbenor.sports.model.bean.HobbyEntity;
import com.velbenor.sports.model.bean.SportsTypeInfo;
import com.velbenor.sports.views.ClubShowView;
import com.velbenor.sports.views.activitys.BaseTabsActivity;
import com.velbenor.sports.views.fragments.ClubDynamicListFragment;

public class ClubListPresenter2 extends BasePresenter {

    boolean loading;
    ClubShowView clubView;
    ClubModel clubModel;
    private ClubModel2 hobbyModel;

    public ClubListPresenter2(ClubShowView view) {
        this.clubView = view;
        clubModel = new ClubModel(view.getContext());
        hobbyModel = new ClubModel2(view.getContext());
        model = clubModel;
        this.view = clubView;
    }

    public void showClubs() {
        clubView.showClubs(clubModel.getClubs());
    }

    @Override
    public void onLoadByText(String text) {
        // Ignores the call while a search is running.
        if (!loading) {
            clubModel.searchClubs(text, new ClubListHandler2(this));
        }
    }

    public void applyClub(long clubId, int position) {
        hobbyModel.joinClub(clubId, new ClubApplyHandler(this,position));
    }

    public void openClubDynamics(long id, String name) {
        Bundle args = new Bundle();
        args.putLong("key_club_id", id);
        args.putSerializable("key_club_name", name);
        args.putString("key_tag", ClubDynamicListFragment.class.getName());
        clubView.toActivity(BaseTabsActivity.class, args);
    }

    public void addHobby(HobbyEntity entity) {
        SportsTypeInfo.SportType sportType = new SportsTypeInfo.SportType();
        sportType.setParentCode(null);
        // The hobby id becomes the category code, with no parent code.
        sportType.setCategoryCode(entity.id);
        clubModel.setSportType(sportType);
        clubView.startRefresh();
    }

    public void addTag(String label) {
        clubModel.setKeyword(label);
        clubView.startRefresh();
    }

    public void deleteItem(int position) {
        // The list position is used directly as the sort type.
        clubModel.setSortType(position);
        clubView.startRefresh();
    }
}

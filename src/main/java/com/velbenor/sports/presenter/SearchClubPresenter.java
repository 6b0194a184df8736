/*
 * Searches clubs by keyword for SearchClubActivity through ClubListModel2, with
 * ClubSearchResponseHandler handling the reply, and opens ClubDetialActivity for a chosen club.
 * showClubs hands the model's current list to the view.
 */
package com.velbenor.sports.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.velbenor.sports.R;
import com.velbenor.sports.model.ClubListModel2;
import com.velbenor.sports.views.activitys.ClubDetialActivity;
import com.velbenor.sports.views.activitys.SearchClubActivity;

public class SearchClubPresenter {
	SearchClubActivity view;
	ClubListModel2 model;
	boolean searching;
	public SearchClubPresenter(SearchClubActivity view) {
		super();
		this.view = view;
		model=new ClubListModel2(this.view);
	}

	public void showClubs() {
		view.showClubs(model.getClubs());
	}

	public void searchClubs(String searchKey) {
		// Nothing happens while searching is true, and an empty key shows a hint instead of
		// sending a request.
		if(!searching){
			if(TextUtils.isEmpty(searchKey)){
				view.showMsg(view.getStringFromResoure(R.string.hint_search_tips));
			}else{
				model.searchClubs(searchKey, new ClubSearchResponseHandler(this));
			}
		}
	}
	
	/**
	 * position is unused; only clubId is passed, under key_club_id.
	 */
	public void openClubDetail(int position, long clubId) {
		Bundle args=new Bundle();
		args.putLong("key_club_id", clubId);
		view.toActivity(ClubDetialActivity.class, args);
		
	}

}

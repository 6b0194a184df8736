/*
 * Presents the recommended club list in RecommendClubFragment. onLoadData fetches clubs through
 * RecommendClubModel, RecommendClubResponseHandler stores them and toggles loading, and showClubs
 * hands them back to the fragment. updateClub writes the edits of one club back into the cached
 * list. openClubDynamic opens that club's dynamic tab with its id and name.
 */
package com.velbenor.sports.presenter;

import android.os.Bundle;

import com.velbenor.sports.model.RecommendClubModel;
import com.velbenor.sports.model.bean.ClubShowInfo;
import com.velbenor.sports.views.fragments.ClubDynamicListFragment;
import com.velbenor.sports.views.fragments.RecommendClubFragment;

public class RecommendClubPresenter extends  BasePresenter{
	RecommendClubFragment view11;
	RecommendClubModel model7;
	boolean loading;
	public RecommendClubPresenter(RecommendClubFragment view11) {
		super();
		this.view11 = view11;
		model7 = new RecommendClubModel(view11.getContext());
		view=view11;
		model=model7;
	}
	public void showClubs(){
		view11.showClubs(model7.getClubs());
	}
	@Override
	public void onLoadData() {
		// loading is set in the handler's onStart and cleared in onFinish, so repeated calls
		// during a request do nothing.
		if(!loading){
			model7.loadClubs(new RecommendClubResponseHandler(this));
		}
	}
	
	public void openClubDynamic(int position,long clubId){
		Bundle b =new Bundle();
		// position is one ahead of the list index: position 1 reads getClubs().get(0).
		ClubShowInfo.Club club=model7.getClubs().get(position-1);
		b.putLong("key_club_id", clubId);
		b.putSerializable("key_club_name", club.getClubName());
		view11.openTabWithArgs(ClubDynamicListFragment.class.getName(), b);
	}
	
	public void updateClub(ClubShowInfo.Club item) {
		int size = model7.getClubs().size();
		if (model7.getClubs() != null && size > 0) {
			for (int i = 0; i < size; i++) {
				ClubShowInfo.Club oldItem = model7.getClubs().get(i);
				// Only the first club with a matching id is updated, and the list is redrawn only
				// in that case; with no match nothing changes.
				if (item.getClubId() == oldItem.getClubId()) {
					oldItem.setClubName(item.getClubName());
					oldItem.setClubCulture(item.getClubCulture());
					oldItem.setClubDesc(item.getClubDesc());
					oldItem.setClubLogo(item.getClubLogo());
					oldItem.setParentCategory(item.getParentCategory());
					oldItem.setCategoryCode(item.getCategoryCode());
					//更新省市的信息
					oldItem.setCity(item.getCity());
					oldItem.setDistrict(item.getDistrict());
					view11.notifyClubListChanged();
					break;
				}
			}
		}
	}

}

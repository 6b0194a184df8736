/*
 * Manages the club list of MyClubFragment through a ClubListModel. showClubs displays the clubs
 * already held by the model. loadClubs fetches them again through ClubListHandler, which sets and
 * clears the loading flag. updateClub copies edited fields onto the matching stored club, and
 * openClubDynamic opens a club's dynamic tab.
 */
package com.velbenor.sports.presenter;

import android.os.Bundle;

import com.velbenor.sports.model.ClubListModel;
import com.velbenor.sports.model.bean.ClubShowInfo;
import com.velbenor.sports.views.fragments.ClubDynamicListFragment;
import com.velbenor.sports.views.fragments.MyClubFragment;

/**
 * 我的社区相关操作
 * 
 */
public class MyClubPresenter {

	ClubListModel clubModel;// 服务类
	MyClubFragment fragment;// 当前view操作类
	/**
	 * Written by ClubListHandler; true from the request's start until its finish.
	 */
	boolean loading;

	public MyClubPresenter(MyClubFragment fragment) {
		this.fragment = fragment;
		clubModel = new ClubListModel(this.fragment.getActivity());
	}

	public void showClubs() {
		fragment.showClubs(clubModel.getClubs());
	}

	public void loadClubs() {
		if (!loading) {

			clubModel.loadMyClubs(new ClubListHandler(this));
		}
	}

	public void openClubDynamic(int position, long memberId) {
		Bundle data = new Bundle();
		// Adapter position is one ahead of the list index. The id placed in the bundle is the
		// memberId argument, while the club only supplies its name.
		ClubShowInfo.Club club = clubModel.getClubs().get(position - 1);
		data.putLong("key_club_id", memberId);
		data.putSerializable("key_club_name", club.getClubName());
		fragment.openTabWithArgs(ClubDynamicListFragment.class.getName(), data);
	}

	public void updateClub(ClubShowInfo.Club club) {

		int length = clubModel.getClubs().size();
		// An empty list returns early with no redraw.
		if (clubModel.getClubs() == null || !(length > 0)) {
			return;
		}
		for (int i = 0; i < length; i++) {
			ClubShowInfo.Club temp = clubModel.getClubs().get(i);
			// Matches by club id, copies eight fields onto the stored object, redraws once and
			// stops at the first match; if no club matches, nothing changes.
			if (club.getClubId() == temp.getClubId()) {
				temp.setClubName(club.getClubName());
				temp.setClubCulture(club.getClubCulture());
				temp.setClubDesc(club.getClubDesc());
				temp.setClubLogo(club.getClubLogo());
				temp.setParentCategory(club.getParentCategory());
				temp.setCategoryCode(club.getCategoryCode());
				temp.setCity(club.getCity());
				temp.setDistrict(club.getDistrict());
				fragment.notifyClubListChanged();
				return;
			}
		}

	}

}

/*
 * View contract for a recommended-activity screen. It shows one activity, its club and a list of
 * members, on top of MessageView's messaging and navigation methods.
 */
package com.velbenor.sports.views;

import android.content.Context;
import android.os.Bundle;

import com.velbenor.sports.model.bean.ActivityRecommendInfo;
import com.velbenor.sports.model.bean.ClubMemberInfo;
import com.velbenor.sports.model.bean.ClubShowInfo;

import java.util.List;

public interface ActivityRecommendView extends MessageView{
	void showActivity(ActivityRecommendInfo.ActivityInfo info);
	void showClub(ClubShowInfo.Club club);
	void showMembers(List<ClubMemberInfo.ClubMember> members);

	/**
	 * The four overrides below restate inherited methods without changing their signatures.
	 */
	@Override
	Context getContext();

	@Override
	String getString(int resId, Object... args);

	@Override
	String getStringFromResoure(int resId);

	@Override
	void toActivity(Class c, Bundle extras);
}

/*
 * Loading view that clears and shows a list of club members.
 */
package com.velbenor.sports.views;

import com.velbenor.sports.model.bean.ClubMemberInfo;

import java.util.List;

public interface ClubMemberView extends LoadingView {
	void clearMembers();

	void showMembers(List<ClubMemberInfo.ClubMember> members);
}

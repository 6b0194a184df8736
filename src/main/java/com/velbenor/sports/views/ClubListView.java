/*
 * Callbacks a club list screen exposes to its presenter: title, club rows, refresh and loading
 * state, and a member's details.
 */
package com.velbenor.sports.views;

import com.velbenor.sports.model.bean.ClubShowInfo;
import com.velbenor.sports.model.bean.MemberInfo;

import java.util.List;

public interface ClubListView extends BaseView {
    void showTitle(CharSequence title);

    void showClubs(List<ClubShowInfo.Club> clubs);

    void stopRefresh();

    void setLoading(boolean loading);

    void refresh();

    void showMemberInfo(MemberInfo member);
}

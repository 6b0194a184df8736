/*
 * Contract for a screen showing follow counts: loading and refresh control, its friend list
 * adapter, and an interest-count display.
 */
package com.velbenor.sports.views;

import com.velbenor.sports.model.bean.ConcernCountInfo;
import com.velbenor.sports.views.adapter.FriendListAdapter;

public interface ConcernCountView extends BaseView {
    void setLoading(boolean loading);

    void stopRefresh();

    FriendListAdapter getAdapter();

    void showContent();

    void showInterestCount(ConcernCountInfo.InterestCount interestCount);
}

/*
 * Callbacks a presenter uses to drive the nearby-people screen: show members, open one, reload,
 * and report when a refresh or request ends.
 */
package com.velbenor.sports.views;

import com.velbenor.sports.model.bean.MemberInfo;

import java.util.List;

/**
 * 附近的人
 */
public interface NearMembersView extends LoadingView {
    void showMembers(List<MemberInfo> members);

    void loadMemberDetail(long memberId);

    void reload();

    void onRefreshComplete();

    void onDataRefreshed();

    /** 一次请求结束(地图模式用它放置标记) */
    default void onRequestEnd() {
    }
}

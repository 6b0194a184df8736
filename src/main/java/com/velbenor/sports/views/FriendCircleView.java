/*
 * Contract for the friend circle screen, adding to the loading states a circle list, refresh, a
 * comment-added notice by id, type and list position, member details, messages and a
 * ContentResolver.
 */
package com.velbenor.sports.views;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import com.velbenor.sports.model.bean.FriendCircleInfo;
import com.velbenor.sports.model.bean.MemberInfo;

import java.util.List;

public interface FriendCircleView extends LoadingView {

    void showFriendCircles(List<FriendCircleInfo.FriendCircle> friendCircles);

    void stopRefresh();

    void refresh();

    void onCommentAdded(long id, int type, int position);

    void showError(String msg);

    void showFollowedMember(MemberInfo info);

    void showMemberInfo(MemberInfo info);

    void showMessage(String msg);

    ContentResolver getContentResolver();

    /**
     * Both of these redeclare supertype methods with unchanged signatures.
     */
    @Override
    Context getContext();

    @Override
    void toActivity(Class cls, Bundle extras);
}

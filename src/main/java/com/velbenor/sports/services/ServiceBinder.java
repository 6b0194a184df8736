/*
 * Callbacks the matching service uses to drive the waiting screen: avatar, waiting state,
 * countdown, no match, page reset and the found match.
 */
package com.velbenor.sports.services;

import com.velbenor.sports.model.bean.SpeedDatingInfo;

/**
 * 闪约等待页：由 ShanYueWaittingService 通知匹配进度
 */
public interface ServiceBinder {
    void loadAvatar(String avatarUrl);

    void showWaiting();

    void showRemainingTime(int time);

    void showNoMatch();

    void resetPageIndex();

    /**
     * @param isOwnId 匹配到的是自己发布的闪约
     */
    void onMatchFound(SpeedDatingInfo.SpeedDating listInfo, String findTime, boolean isOwnId);
}

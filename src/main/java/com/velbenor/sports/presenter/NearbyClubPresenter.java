/*
 * Adds a sport-type filter entry point to ClubListPresenter2 for the nearby-club screen;
 * selectHobby passes the chosen hobby to the inherited addHobby.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.model.bean.HobbyEntity;
import com.velbenor.sports.views.activitys.NearbyClubActivity;

/**
 * 附近的部落：按运动类型、地区、排序筛选的部落列表，可申请加入
 */
public class NearbyClubPresenter extends ClubListPresenter2 {

    public NearbyClubPresenter(NearbyClubActivity activity) {
        super(activity);
    }

    /** 按运动类型筛选 */
    public void selectHobby(HobbyEntity hobby) {
        addHobby(hobby);
    }
}

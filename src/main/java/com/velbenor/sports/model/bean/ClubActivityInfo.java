/*
 * Specializes BaseListInfo to hold ActivityRecommendInfo.ActivityInfo elements, adding no members.
 */
package com.velbenor.sports.model.bean;

public class ClubActivityInfo extends BaseListInfo<ActivityRecommendInfo.ActivityInfo>{

}

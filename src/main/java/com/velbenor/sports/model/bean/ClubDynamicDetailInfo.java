/*
 * Specializes BaseSingleInfo to carry one RecommendClubDynamicInfo.ClubDynamicInfo, adding
 * nothing.
 */
package com.velbenor.sports.model.bean;

public class ClubDynamicDetailInfo extends BaseSingleInfo<RecommendClubDynamicInfo.ClubDynamicInfo> {
}

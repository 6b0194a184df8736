/*
 * Specializes BaseSingleInfo to carry one ClubShowInfo.Club, adding nothing.
 */
package com.velbenor.sports.model.bean;

public class ClubDetialInfo extends BaseSingleInfo<ClubShowInfo.Club> {
}

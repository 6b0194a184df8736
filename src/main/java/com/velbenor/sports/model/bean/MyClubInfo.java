/*
 * Single-item response whose payload is a list of club records.
 */
package com.velbenor.sports.model.bean;

import java.util.List;

public class MyClubInfo extends BaseSingleInfo<List<ClubShowInfo.Club>> {
}

/*
 * Single-item response whose payload is a list of friend records.
 */
package com.velbenor.sports.model.bean;

import java.util.List;

public class InterestInfo extends BaseSingleInfo<List<FriendInfo.Friend>> {
}

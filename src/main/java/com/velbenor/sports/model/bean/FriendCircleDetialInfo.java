/*
 * Single-item response carrying one friend-circle post, reusing the list bean's nested type.
 */
package com.velbenor.sports.model.bean;

public class FriendCircleDetialInfo extends BaseSingleInfo<FriendCircleInfo.FriendCircle> {
}

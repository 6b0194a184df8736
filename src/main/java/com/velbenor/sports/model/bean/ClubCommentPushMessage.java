/*
 * Binds PushMessage to ClubCommentEntity as its payload type, adding no members.
 */
package com.velbenor.sports.model.bean;

public class ClubCommentPushMessage extends PushMessage<ClubCommentEntity> {
}

/*
 * Binds a PushMessage whose payload is a ShowCommentEntity, adding no members.
 */
package com.velbenor.sports.model.bean;

public class ShowCommentMessage extends PushMessage<ShowCommentEntity> {

}

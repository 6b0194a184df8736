/*
 * Push message whose payload is the friend-specific entity that adds a relation flag.
 */
package com.velbenor.sports.model.bean;

public class FriendPushMessage extends PushMessage<FriendPushMessageEntity> {
}

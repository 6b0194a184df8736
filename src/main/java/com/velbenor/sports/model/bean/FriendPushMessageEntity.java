/*
 * Push payload that adds a single integer relation flag, defaulting to 0, to the base entity
 * fields.
 */
package com.velbenor.sports.model.bean;

public class FriendPushMessageEntity extends BasePushMessageEntity {

    private int relationFlag;

    public int getRelationFlag() {
        return relationFlag;
    }

    public void setRelationFlag(int relationFlag) {
        this.relationFlag = relationFlag;
    }
}

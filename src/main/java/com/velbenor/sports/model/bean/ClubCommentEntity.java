/*
 * Extends BasePushMessageEntity with two plain long ids, dynamicId and clubId, each with a getter
 * and setter; both stay 0 until set.
 */
package com.velbenor.sports.model.bean;

public class ClubCommentEntity extends BasePushMessageEntity {

    private long dynamicId;
    private long clubId;

    public long getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(long dynamicId) {
        this.dynamicId = dynamicId;
    }

    public long getClubId() {
        return clubId;
    }

    public void setClubId(long clubId) {
        this.clubId = clubId;
    }
}

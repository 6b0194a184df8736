/*
 * Pairs a dynamic's id with a comment count, both public and set at construction.
 */
package com.velbenor.sports.model.bean;

public class ListCommentNumChangeInfo {

    public long dynamicId;
    public int num;

    public ListCommentNumChangeInfo(long dynamicId, int num) {
        this.dynamicId = dynamicId;
        this.num = num;
    }
}

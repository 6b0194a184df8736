/*
 * Read-only fields shared by push payloads: two ids (id and uid), a logo, a name and an activity
 * id.
 */
package com.velbenor.sports.model.bean;

/**
 * 推送消息内容的公共部分
 */
public class BasePushMessageEntity {
    private long id;
    private long uid;
    private String logo;
    private String name;
    private long activityId;

    public long getId() {
        return id;
    }

    public long getUid() {
        return uid;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public long getActivityId() {
        return activityId;
    }
}

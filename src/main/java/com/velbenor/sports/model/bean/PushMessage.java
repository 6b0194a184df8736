/*
 * Generic push envelope: type, title, a time string, the target user id and an entity of type T
 * bounded by BasePushMessageEntity.
 */
package com.velbenor.sports.model.bean;

/**
 * 推送消息：type 决定 entity 的类型
 */
public class PushMessage<T extends BasePushMessageEntity> {
    private String type;
    private String title;
    private String time;
    private long toUserId;
    /**
     * T is erased at runtime, so the entity class must be chosen from type; a wrong choice shows
     * up as a ClassCastException when getEntity's result is used.
     */
    private T entity;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public long getToUserId() {
        return toUserId;
    }

    public T getEntity() {
        return entity;
    }
}

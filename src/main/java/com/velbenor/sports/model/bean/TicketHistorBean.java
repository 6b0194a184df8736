/*
 * One usage-history entry: a display title and a createTime timestamp, both read-only here.
 */
package com.velbenor.sports.model.bean;

/**
 * 大腿券使用记录
 */
public class TicketHistorBean {
    private String title;
    private long createTime;

    public String getTitle() {
        return title;
    }

    public long getCreateTime() {
        return createTime;
    }
}

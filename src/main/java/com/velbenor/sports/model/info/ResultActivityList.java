/*
 * Serializable holder that sorts activities into three separate lists by stage (not yet begun, in
 * progress, ended), each with its own getter and setter.
 */
package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.Activity;

import java.io.Serializable;
import java.util.List;

/**
 * 活动信息
 */
public class ResultActivityList implements Serializable {

    /**
     * None of the three lists is initialised, so each getter returns null until its setter is
     * called, and callers must check for null before iterating.
     */
    private List<Activity> yetToBeginActivity;//即将开始
    private List<Activity> progressActivity;//进行中
    private List<Activity> endActivity;//已经结束

    public List<Activity> getYetToBeginActivity() {
        return yetToBeginActivity;
    }

    public void setYetToBeginActivity(List<Activity> yetToBeginActivity) {
        this.yetToBeginActivity = yetToBeginActivity;
    }

    public List<Activity> getProgressActivity() {
        return progressActivity;
    }

    public void setProgressActivity(List<Activity> progressActivity) {
        this.progressActivity = progressActivity;
    }

    public List<Activity> getEndActivity() {
        return endActivity;
    }

    public void setEndActivity(List<Activity> endActivity) {
        this.endActivity = endActivity;
    }
}

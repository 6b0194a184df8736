/*
 * Immutable id and name pair for an appraisal option, set once in the constructor and read through
 * getters.
 */
package com.velbenor.sports.model.bean;

/**
 * 约运动评价的等级/标签项
 */
public class AppEvaluateEntity {
    private int id;
    private String name;

    public AppEvaluateEntity(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

/*
 * Holds one apply-allowed flag, which reads false until the private field is filled.
 */
package com.velbenor.sports.model.bean;

/**
 * 能否申请当大腿（名额是否还有）
 */
public class CanHugThighBean {
    private boolean canApply;

    public boolean isCanApply() {
        return canApply;
    }
}

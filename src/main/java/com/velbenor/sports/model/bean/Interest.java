/*
 * Wraps one DadaShowInfo.ShowInfo, and getShow may return null.
 */
package com.velbenor.sports.model.bean;

/**
 * 关注的达人秀
 */
public class Interest {
    private DadaShowInfo.ShowInfo show;

    public DadaShowInfo.ShowInfo getShow() {
        return show;
    }
}

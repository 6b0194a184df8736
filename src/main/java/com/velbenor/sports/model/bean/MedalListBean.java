/*
 * Two separate lists of Medal, lit and unlit, and nothing here stops one medal appearing in both.
 */
package com.velbenor.sports.model.bean;

import java.util.List;

/**
 * 已点亮和未点亮的勋章
 */
public class MedalListBean {
    private List<MedalInfoList.Medal> lightList;
    private List<MedalInfoList.Medal> notLightList;

    public List<MedalInfoList.Medal> getLightList() {
        return lightList;
    }

    public List<MedalInfoList.Medal> getNotLightList() {
        return notLightList;
    }
}

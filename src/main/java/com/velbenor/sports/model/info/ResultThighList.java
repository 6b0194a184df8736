/*
 * Reply with an event's thigh records and a hugThigh flag for the current user; the list may be
 * null.
 */
package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.Thigh;

import java.util.List;

/**
 * 活动的大腿列表，以及我是否已抱了大腿
 */
public class ResultThighList {
    private List<Thigh> thighs;
    private boolean hugThigh;

    public List<Thigh> getThighs() {
        return thighs;
    }

    public boolean isHugThigh() {
        return hugThigh;
    }
}

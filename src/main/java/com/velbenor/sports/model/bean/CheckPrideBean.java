/*
 * Wraps the winner list as SnatchWin entries, and getList may return null.
 */
package com.velbenor.sports.model.bean;

import java.util.List;

/**
 * 中奖名单
 */
public class CheckPrideBean {
    private List<SnatchWin> list;

    public List<SnatchWin> getList() {
        return list;
    }
}

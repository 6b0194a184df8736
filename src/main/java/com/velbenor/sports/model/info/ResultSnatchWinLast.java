/*
 * Reply for the previous snatch round: the SnatchActivity itself and its winners, read from the
 * field spelled winers.
 */
package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.SnatchActivity;
import com.velbenor.sports.model.bean.SnatchWin;

import java.util.List;

/**
 * 上一期夺宝和它的中奖者
 */
public class ResultSnatchWinLast {
    private SnatchActivity snatchActivity;
    private List<SnatchWin> winers;

    public SnatchActivity getSnatchActivity() {
        return snatchActivity;
    }

    public List<SnatchWin> getWiners() {
        return winers;
    }
}

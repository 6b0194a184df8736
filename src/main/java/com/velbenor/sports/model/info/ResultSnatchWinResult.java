/*
 * Reply listing the current round's winners; the list may be null when unset.
 */
package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.SnatchWin;

import java.util.List;

/**
 * 本期夺宝的中奖者
 */
public class ResultSnatchWinResult {
    private List<SnatchWin> winers;

    public List<SnatchWin> getWiners() {
        return winers;
    }
}

/*
 * Ranking reply as one ordered list; this code does not separate any entry from the rest.
 */
package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.ThighRank;

import java.util.List;

/**
 * 大腿排行，第一项是我自己
 */
public class ResultThighRank {
    private List<ThighRank> ranks;

    public List<ThighRank> getRanks() {
        return ranks;
    }
}

package com.velbenor.sports.model.info;

/**
 * 腿单排行榜
 */

public class ResThighRankList extends BaseSignleInfo<ResultThighRank> {
}

/*
 * Lets the code driving a rank page start and stop its refresh indicator.
 */
package com.velbenor.sports.views.contract;

/**
 * 排行榜页
 */
public interface RankView {
    void startRefresh();

    void stopRefresh();
}

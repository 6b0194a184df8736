/*
 * Contract a card-flip view calls to read the current topic, move forward or back, react when the
 * last card is reached, and open a topic's detail.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.model.bean.YueSportDetailInfo;

/**
 * 匹配约运动卡片（YueSportPiPeiCardLayout）翻卡时要的数据源：当前卡片、前后翻动、翻到最后、打开详情
 */
public interface YueSportPiPeiPresenter {

    YueSportDetailInfo.Topic getCurrentTopic();

    boolean hasNext();

    boolean hasPrevious();

    void moveToNext();

    void moveToPrevious();

    /** 已是最后一张 */
    void onLastReached();

    void openTopic(long topicId);
}

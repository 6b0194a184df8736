/*
 * Reports each step of posting a sport meetup to the posting page: topic chosen, topic id
 * assigned, sport type with address and cost chosen, success.
 */
package com.velbenor.sports.views;

import com.velbenor.sports.model.bean.SportsTypeInfo;
import com.velbenor.sports.model.bean.YueSportDetailInfo;

/**
 * 发布约运动的各步通知发布页
 */
public interface PostCallback {
    void onTopicSelected(YueSportDetailInfo.Topic topic);

    void onTopicIdAssigned(long topicId);

    void onSportTypeChosen(SportsTypeInfo.SportType chosenType, String address, String cost);

    void onPostSucceeded();
}

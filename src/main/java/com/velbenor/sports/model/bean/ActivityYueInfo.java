/*
 * Binds BaseListInfo to ActivityRecommendInfo.ActivityInfo, giving a ResultMapList of activities.
 */
package com.velbenor.sports.model.bean;

public class ActivityYueInfo extends BaseListInfo<ActivityRecommendInfo.ActivityInfo> {
}

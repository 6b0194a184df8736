/*
 * Binds BaseActivityApplyInfo's type parameter to ActivityRecommendInfo.ActivityInfo.
 */
package com.velbenor.sports.model.bean;

public class ActivityDetialInfo extends BaseActivityApplyInfo<ActivityRecommendInfo.ActivityInfo> {

}

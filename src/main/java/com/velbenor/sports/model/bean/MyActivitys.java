/*
 * Paged response whose items are activity records from the recommendation bean.
 */
package com.velbenor.sports.model.bean;

public class MyActivitys extends BasePageInfo<ActivityRecommendInfo.ActivityInfo> {

}

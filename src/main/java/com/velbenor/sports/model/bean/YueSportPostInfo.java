/*
 * Single-item response whose payload is one YueSportDetailInfo.Topic.
 */
package com.velbenor.sports.model.bean;

public class YueSportPostInfo extends BaseSingleInfo<YueSportDetailInfo.Topic> {


}

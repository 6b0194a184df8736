/*
 * List response whose elements are YueSportDetailInfo.Topic records.
 */
package com.velbenor.sports.model.bean;

public class YueSportListInfo extends BaseListInfo<YueSportDetailInfo.Topic> {


}

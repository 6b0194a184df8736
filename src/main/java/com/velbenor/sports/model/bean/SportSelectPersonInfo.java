/*
 * List response whose elements are AuditApplyListInfo.TopicApply entries.
 */
package com.velbenor.sports.model.bean;

public class SportSelectPersonInfo extends BaseListInfo<AuditApplyListInfo.TopicApply> {
}

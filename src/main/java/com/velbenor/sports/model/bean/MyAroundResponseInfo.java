/*
 * List response whose items are AroundMemberInfo records.
 */
package com.velbenor.sports.model.bean;

public class MyAroundResponseInfo extends BaseListInfo<AroundMemberInfo> {
}

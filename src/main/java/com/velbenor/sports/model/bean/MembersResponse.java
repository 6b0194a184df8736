/*
 * List response whose items are MemberInfo records.
 */
package com.velbenor.sports.model.bean;

public class MembersResponse extends BaseListInfo<MemberInfo> {
}

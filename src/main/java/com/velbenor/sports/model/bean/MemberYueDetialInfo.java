/*
 * Single-item response carrying one MemberYue record from the MemberYueInfo bean.
 */
package com.velbenor.sports.model.bean;

public class MemberYueDetialInfo extends BaseSingleInfo<MemberYueInfo.MemberYue> {
}

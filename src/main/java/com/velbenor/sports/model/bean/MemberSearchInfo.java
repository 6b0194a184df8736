/*
 * Single-item response whose payload is a list of member records.
 */
package com.velbenor.sports.model.bean;

import java.util.List;

public class MemberSearchInfo extends BaseSingleInfo<List<MemberInfo>>{
}

/*
 * Specializes BaseSingleInfo so that its payload is a List of MemberInfo.
 */
package com.velbenor.sports.model.bean;

import java.util.List;

public class CommentPraiseInfo extends BaseSingleInfo<List<MemberInfo>> {
}

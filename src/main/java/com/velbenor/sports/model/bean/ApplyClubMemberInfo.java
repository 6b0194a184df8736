/*
 * Response for club join requests: resultMap holds an ApplyClubMember whose page field lists the
 * members who applied.
 */
package com.velbenor.sports.model.bean;

import java.util.List;

/**
 * 功能描述：申请加入社团
 */
public class ApplyClubMemberInfo
        extends BaseResultMapInfo<ApplyClubMemberInfo.ApplyClubMember> {
    public static class ApplyClubMember {

        /**
         * 申请加入社团的人员列表
         */
        private List<ClubMemberInfo.ClubMember> page;

        /**
         * Null until set; no empty list is created here.
         */
        public List<ClubMemberInfo.ClubMember> getPage() {
            return page;
        }

        public void setPage(List<ClubMemberInfo.ClubMember> page) {
            this.page = page;
        }

    }
}

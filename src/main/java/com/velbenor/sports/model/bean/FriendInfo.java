/*
 * Friend list response whose Friend entries are also ORMLite rows in tb_friend. A Friend carries
 * both a userId and a memberId, and prepareMember picks one of them by relationFlag to build a
 * MemberInfo for the other party. The check flag holds a selection state in memory only.
 */
package com.velbenor.sports.model.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 好友列表
 */
public class FriendInfo extends BaseListInfo<FriendInfo.Friend> {

    /**
     * Keyed by friendId as the primary key, so each friendId can occur only once in the table.
     */
    @DatabaseTable(tableName = "tb_friend")
    public static class Friend implements Serializable {
        @DatabaseField(id = true)
        private long friendId;
        @DatabaseField
        private long userId;
        @DatabaseField
        private long memberId;
        @DatabaseField
        private int relationFlag;
        @DatabaseField
        private String memberAlias;
        @DatabaseField
        private String memberLogo;
        @DatabaseField
        private String sex;
        @DatabaseField
        private String birthday;
        /**
         * Not annotated, so the selection flag is never stored in tb_friend and reads false for
         * rows loaded from it.
         */
        private boolean check;

        public long getFriendId() {
            return friendId;
        }

        public long getUserId() {
            return userId;
        }

        public long getMemberId() {
            return memberId;
        }

        public int getRelationFlag() {
            return relationFlag;
        }

        public String getMemberAlias() {
            return memberAlias;
        }

        public String getMemberLogo() {
            return memberLogo;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        /**
         * 好友对应的用户（关注/粉丝关系 1、2 时好友是 memberId，否则是 userId）
         */
        public MemberInfo prepareMember() {
            // Picks the id by flag, so relationFlag 2 gives memberId while 0 or 3 give userId.
            // Alias, logo, sex, birthday and the flag itself are then copied onto a new
            // MemberInfo.
            long id = (relationFlag == 1 || relationFlag == 2) ? memberId : userId;
            MemberInfo member = new MemberInfo(id, memberAlias, memberLogo);
            member.setSex(sex);
            member.setBirthday(birthday);
            member.setRelationFlag(relationFlag);
            return member;
        }
    }
}

/*
 * Describes a club's member roster, with the outer class wrapping a List of ClubMember as its
 * single payload. Each ClubMember pairs the member's role and relation flags with profile fields
 * and with the club's name, city and sport category. Three constants give numeric codes for the
 * admin, manager and ordinary roles. The only getter with logic is getMemberLogo, which turns a
 * stored path into a URL and writes it back.
 */
package com.velbenor.sports.model.bean;

import java.io.Serializable;
import java.util.List;

public class ClubMemberInfo extends BaseSingleInfo<List<ClubMemberInfo.ClubMember>>{
    /**
     * Role codes 1, 2 and 3. No code in this class compares roleType against them, so readers make
     * that check themselves.
     */
    public static final int ROLE_ADMIN = 1;
    public static final int ROLE_MANAGE = 2;
    public static final int ROLE_NORMAL = 3;

    public static class ClubMember implements Serializable{
        private int roleType;
        private int relationFlag;
        private long clubMemberId;

        private String memberAlias;//昵称
        private String sex;//性别
        /**
         * Kept as a String here, while ClubDynamicComments stores birthday as a long.
         */
        private String birthday;//生日
        private String memberLogo;//头像
        private long joinTime;//成员加入时间

        private String clubName;//俱乐部名称
        private String city;//俱乐部所在城市
        private String sportCategory01;//俱乐部所属运动分类

        /**
         * Stays null unless set, and the getter returns it as is.
         */
        private UserLevelInfo userLevel;
        private String memberDesc;
        private int memberLevel;
        private long userId;

        public int getRoleType() {
            return roleType;
        }

        public void setRoleType(int roleType) {
            this.roleType = roleType;
        }

        public int getRelationFlag() {
            return relationFlag;
        }

        public void setRelationFlag(int relationFlag) {
            this.relationFlag = relationFlag;
        }

        public long getClubMemberId() {
            return clubMemberId;
        }

        public void setClubMemberId(long clubMemberId) {
            this.clubMemberId = clubMemberId;
        }

        public String getMemberAlias() {
            return memberAlias;
        }

        public void setMemberAlias(String memberAlias) {
            this.memberAlias = memberAlias;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getMemberLogo() {
            if (memberLogo == null) { memberLogo = ""; }
            if (!memberLogo.startsWith("http") && !memberLogo.startsWith("drawable://")) {
                memberLogo = "http://images.example/" + memberLogo;
            }
            return memberLogo;
        }

        public void setMemberLogo(String memberLogo) {
            this.memberLogo = memberLogo;
        }

        public long getJoinTime() {
            return joinTime;
        }

        public void setJoinTime(long joinTime) {
            this.joinTime = joinTime;
        }

        public String getClubName() {
            return clubName;
        }

        public void setClubName(String clubName) {
            this.clubName = clubName;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getSportCategory01() {
            return sportCategory01;
        }

        public void setSportCategory01(String sportCategory01) {
            this.sportCategory01 = sportCategory01;
        }

        public UserLevelInfo getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(UserLevelInfo userLevel) {
            this.userLevel = userLevel;
        }

        public String getMemberDesc() {
            return memberDesc;
        }

        public void setMemberDesc(String memberDesc) {
            this.memberDesc = memberDesc;
        }

        public int getMemberLevel() {
            return memberLevel;
        }

        public void setMemberLevel(int memberLevel) {
            this.memberLevel = memberLevel;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }
    }
}
